/*
 * Builds a supervisor incident report as a PDF with iText on a background thread, then passes the
 * finished file to Share.sendEmail on the UI thread. doInBackground opens an A4 Document on a new
 * file, and if it did not open it clears mFile so onPostExecute sends nothing. generatePDF then
 * appends a title and a series of tables: labelled values from the EditText list, tick and untick
 * images chosen by the stored selection codes and by each RadioGroup's id, the signature, and a
 * grid of attachment images read from file paths. Each table builder adds its own table to the
 * shared mDocument as soon as it is filled, so the order of calls in generatePDF is the order of
 * sections in the PDF. closePdfDoc must run last to finish the file.
 */
package com.au.solvevex.helpers.asynctask;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.au.solvevex.R;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.dialog.Share;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

public class SupervisorPdfAsynctask extends AsyncTask<Void, Void, Void>
{
    /**
     * Used both as the base name for the created file and as the title argument given to
     * Share.sendEmail.
     */
    private String              mNameOfPdfFile       = "Incident Report - Supervisor";
    /**
     * Set when the file is created and cleared again if the document failed to open; onPostExecute
     * treats null as "nothing to send".
     */
    private File mFile;
    /**
     * Fed by index ranges in generatePDF: entries 0 to 5 go to the second table, entry 6 to the
     * fifth and entries 7 onward to the sixth. The list must therefore hold at least seven
     * entries, and each entry needs a non-null tag, or ArrayList.get or getTag().toString()
     * throws.
     */
    private ArrayList<EditText> mEditTextArrayList;
    private ArrayList<RadioGroup> mRadioGroupArrayList;
    /**
     * Selection codes where 0 means nothing ticked and 1, 2 (or up to 4 for the risk rating) tick
     * one box. Any other value leaves the tick cells unset.
     */
    private int mHazardNearId, mExtremeHighModLowID, mImmediateControlID;
    private Document            mDocument;
    private String TAG = this.getClass().getName();
    private String mShowPdfFilePath          = "";
    /**
     * File paths of attachment images, decoded one by one in addImagesInCell.
     */
    private ArrayList<String> selectedItems;
    /**
     * This Font object is changed in place: green for the title, then set back to black after the
     * title is added.
     */
    private Font mFontHeadingBold           = new Font ( Font.FontFamily.TIMES_ROMAN, 15, Font.BOLD );
    private  Font mFontHeading = new Font ( Font.FontFamily.TIMES_ROMAN, 15, Font.NORMAL );
    private Font mFontNormalBold            = new Font ( Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD );
    private Font mFontNormal                = new Font ( Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL );
    /**
     * May be null, in which case the signature row gets an empty cell.
     */
    private Image mSignatureImage = null;
    private Activity mContext;
    SharedPreferences pref;

    /**
     * The two lists are copied into new ArrayLists, so later adds or removes on the caller's lists
     * do not change the report. The EditText and RadioGroup objects are still the caller's, and
     * their text, tags and ids are read only when doInBackground runs.
     */
    public SupervisorPdfAsynctask(Activity context, ArrayList<EditText> firsttabledata, ArrayList<RadioGroup> radiogrouparraylist,
                                  int hazardnearid, int extremehighmodlowid, int immediatecontrolid , Image signatureimage, ArrayList<String> selectedItems)
    {

        mContext = context;
        this.selectedItems = selectedItems;
        mEditTextArrayList = new ArrayList<> ( );
        mRadioGroupArrayList = new ArrayList<>( );
        mEditTextArrayList.addAll ( firsttabledata );
        mRadioGroupArrayList.addAll ( radiogrouparraylist);
        mHazardNearId = hazardnearid;
        mExtremeHighModLowID = extremehighmodlowid;
        mImmediateControlID = immediatecontrolid;
        mSignatureImage = signatureimage;
        // Mode 0 is Context.MODE_PRIVATE.
        pref = mContext.getSharedPreferences(mContext.getString(R.string.PREFS_NAME), 0);
    }


    @Override
    protected void onPreExecute()
    {

        super.onPreExecute ( );

    }

    @Override
    protected void onPostExecute(Void result)
    {
        super.onPostExecute ( result );
        // mFile is null when the document could not be opened, so no incomplete file is passed on.
        if (mFile == null)
        {
            return;
        }
        // Runs on the UI thread after doInBackground has closed the document, so the file is
        // complete here.
        Share.sendEmail (mContext, mNameOfPdfFile, "",mFile  );
    }

    @Override
    protected Void doInBackground(Void... params)
    {
        createPdfDoc ( );
        // createPdfDoc logs and swallows its own errors, so the open state of the document is the
        // only sign that setup succeeded.
        if (mDocument == null || !mDocument.isOpen ( ))
        {
            mFile = null;
            return null;
        }
        generatePDF ( );
        // The PDF is only complete once the Document is closed. Closing also runs after a
        // DocumentException in generatePDF, so whatever was added before the error is kept.
        closePdfDoc ( );
        return null;
    }


    /**
     * @Description This method will convert data to pdf
     */

    private void generatePDF()
    {
        mFontHeadingBold.setColor (BaseColor.GREEN);
        Paragraph p = new Paragraph ("Supervisor/Line Manager\n\n\n", mFontHeadingBold);
        p.setAlignment ( Paragraph.ALIGN_LEFT );

        try
        {
            mDocument.add (p);
            reSetColor ( mFontHeadingBold );
            mFontHeadingBold.setColor (BaseColor.BLACK);
            // Check and uncheck drawables are decoded once and reused as Image objects in every
            // tick cell of the report.
            Bitmap bitmapYes = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.pdf_check);
            Bitmap bitmapNo = BitmapFactory.decodeResource(mContext.getResources(),
                    R.drawable.pdf_uncheck);

            ByteArrayOutputStream streamYes = new ByteArrayOutputStream();
            // Halves both sides with integer division (for example 50x50 becomes 25x25) and
            // re-encodes as JPEG at quality 80 so iText can read the bytes.
            bitmapYes = Bitmap.createScaledBitmap( bitmapYes, bitmapYes.getWidth()/2, bitmapYes.getHeight()/2, false);
            bitmapYes.compress(Bitmap.CompressFormat.JPEG, 80, streamYes);
            // Stays null if iText cannot read the bytes; the exception is only printed and
            // building continues.
            Image imgYes = null;
            try
            {
                imgYes = Image.getInstance( streamYes.toByteArray());
            }
            catch (BadElementException e)
            {
                e.printStackTrace();
            } catch (MalformedURLException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            }

            ByteArrayOutputStream streamNO = new ByteArrayOutputStream();
            bitmapNo = Bitmap.createScaledBitmap(bitmapNo, bitmapNo.getWidth() / 2, bitmapNo.getHeight() / 2, false);
            bitmapNo.compress(Bitmap.CompressFormat.JPEG, 80, streamNO);
            Image imgNO = null;
            try {
                imgNO = Image.getInstance( streamNO.toByteArray());
            }
            catch (BadElementException e) {
                e.printStackTrace();
            }
            catch (MalformedURLException e) {
                e.printStackTrace();
            }
            catch (IOException e) {
                e.printStackTrace();
            }

            // Five columns: Hazard label, tick, Near miss label, tick, "(Please tick)". Widths
            // 1:1:1:1:3 give the last column 3/7 of the page width.
            PdfPTable tableFirst = new PdfPTable (5);
            tableFirst.setWidthPercentage(100);
            float[] columnWidthstableFirst = new float[]{1, 1, 1, 1, 3};
            tableFirst.setWidths(columnWidthstableFirst);
            addFirstCellInTable(tableFirst, imgYes, imgNO, mHazardNearId);

            // Label and value columns in a 1:3 ratio (25% and 75%). The range 0 to 6 is half-open,
            // so rows come from entries 0 to 5.
            PdfPTable tableSecond = new PdfPTable (2);
            tableSecond.setWidthPercentage(100);
            float[] columnWidthstableSecond = new float[]{1, 3};
            tableSecond.setWidths(columnWidthstableSecond);
            addCellInSecondTable(tableSecond, imgYes, imgNO, 0, 6);


            Paragraph headingHazard = new Paragraph("Hazard and near miss rating - CONFIRMED", mFontHeading );
            headingHazard.setAlignment (Paragraph.ALIGN_LEFT);
            mDocument.add ( headingHazard );

             // Eight equal columns forming one row of four label and tick pairs for the risk
             // rating.
             PdfPTable tableThird = new PdfPTable(8);
            tableThird.setWidthPercentage(100);
            float[] columnWidthstableThird = new float[]{1, 1, 1, 1, 1, 1, 1, 1};
            tableThird.setWidths(columnWidthstableThird);
            addCellInThird(tableThird, imgYes, imgNO, mExtremeHighModLowID);

            Paragraph headingIfRiskRating = new Paragraph("If risk rating is extreme or high, immediate controls are required\n", mFontHeading );
            headingIfRiskRating.setAlignment (Paragraph.ALIGN_LEFT);
            mDocument.add ( headingIfRiskRating );

            // Eight columns: YES, tick, NO, tick, then two blank labels and two empty cells to
            // fill the row.
            PdfPTable tableFourth = new PdfPTable(8);
            tableFourth.setWidthPercentage(100);
            float[] columnWidthstableFourth = new float[]{1, 1, 1, 1, 1, 1, 1, 1};
            tableFourth.setWidths(columnWidthstableFourth);
            addCellInSecondFourth(tableFourth, imgYes, imgNO, mImmediateControlID);

            PdfPTable tableFifth = new PdfPTable (2);
            tableFifth.setWidthPercentage(100);
            float[] columnWidthstableFifth = new float[]{1, 3};
            tableFifth.setWidths(columnWidthstableFifth);
            // Only entry 6 of the EditText list.
            addCellInSecondTable(tableFifth, imgYes, imgNO, 6, 7);


            // Seven columns. The first, with width 3 of 9, holds the RadioGroup's tag and the
            // others 1 of 9 each. The ticks fall in the third and fifth cells.
            PdfPTable tableRadioGroup = new PdfPTable(7);
            tableRadioGroup.setWidthPercentage(100);
            float[] columnWidthstableRadioGrouus = new float[]{3, 1, 1, 1, 1, 1, 1};
            tableRadioGroup.setWidths(columnWidthstableRadioGrouus);
            addCellInRadioGroup(tableRadioGroup, imgYes, imgNO);


            PdfPTable tableSignature = new PdfPTable (2);
            tableSignature.setWidthPercentage(100);
            float[] columnWidthstableSignature = new float[]{1, 3};
            tableSignature.setWidths(columnWidthstableSignature);
            addCellInSignature(tableSignature, mSignatureImage );

            PdfPTable tableSixth = new PdfPTable (2);
            tableSixth.setWidthPercentage(100);
            float[] columnWidthstableSixth = new float[]{1, 3};
            tableSixth.setWidths(columnWidthstableSixth);
            // Entries 7 to the end of the list. This table gets no rows when the list has seven or
            // fewer entries.
            addCellInSecondTable(tableSixth, imgYes, imgNO, 7, mEditTextArrayList.size() );

            // Attachments are added last, after every form table.
            addCellInUploadimages();

        }
        catch (DocumentException e) {
            // setWidths throws DocumentException when the widths array length differs from the
            // column count, and mDocument.add throws it on add failures. Either way the remaining
            // sections are skipped and only a log line remains.
            Log.e(TAG, "" + e);
        }
    }


    /**
     * Adds one seven-cell row per RadioGroup and uses the group's view id as the selection code: 0
     * unticks both boxes, 1 ticks the first and 2 the second. For any other id both tick cells
     * stay null and addCell skips them. That row is then two cells short, and PdfPTable fills
     * cells in sequence, so the next cells move up into it.
     */
    private void addCellInRadioGroup(PdfPTable table, Image imgYes, Image imgNO)
    {
        for (int i = 0; i < mRadioGroupArrayList.size (); i++)
        {
            // The leading newline pushes the label down to line up with the images in the same
            // row. A null tag is printed as the text "null" by string concatenation.
            PdfPCell cell1 = new PdfPCell (new Paragraph ( "\n" + mRadioGroupArrayList.get ( i ).getTag(), mFontNormal ) );

            PdfPCell cell2 = new PdfPCell (new Paragraph (  "\n" , mFontNormal ) );
            PdfPCell cell3 = null;
            PdfPCell cell4 = new PdfPCell (new Paragraph (  "\n" , mFontNormal ) );
            PdfPCell cell5 = null;
            PdfPCell cell6 = new PdfPCell (new Paragraph (  "\n" , mFontNormal ) );
            PdfPCell cell7 = new PdfPCell ();

            switch (mRadioGroupArrayList.get ( i ).getId ())
            {
                case 0:
                    cell3 = new PdfPCell(imgNO);
                    cell5 = new PdfPCell(imgNO);
                    break;
                case 1:
                    cell3 = new PdfPCell(imgYes);
                    cell5 = new PdfPCell(imgNO);
                    break;
                case 2:
                    cell3 = new PdfPCell(imgNO);
                    cell5 = new PdfPCell(imgYes);
                    break;
                default:
                    break;
            }

            addCell(table, cell1 );

            addCell(table, cell2 );

            addCell(table, cell3 );

            addCell(table, cell4 );

            addCell(table, cell5 );
            addCell(table, cell6 );

            addCell(table, cell7 );

        }
        addPdfPTableInDocument ( table );
    }

    /**
     * Lets callers pass cells left null by a switch default: they are styled and added only when
     * present.
     */
    void addCell(PdfPTable table, PdfPCell cell)
    {
        if(cell != null) {
            setColorInCell(cell);
            table.addCell(cell);
        }
    }

    /**
     * Writes a one-column "Attachment :" heading table, then a four-column image grid, both added
     * to the document.
     */
    private void addCellInUploadimages (){
        try {
            PdfPTable uploadimages = new PdfPTable (1);
            uploadimages.setWidthPercentage(100);
            float[] columnWidthstableUploadimages = new float[]{1};
            uploadimages.setWidths(columnWidthstableUploadimages);
            PdfPCell cell1 = new PdfPCell(new Paragraph("\nAttachment :", mFontNormal));
            setColorInCellWhite(cell1);
            uploadimages.addCell(cell1);
            addPdfPTableInDocument(uploadimages);

            PdfPTable uploadimages1 = new PdfPTable (4);
            {
                uploadimages1.setWidthPercentage(100);
                uploadimages1.setWidths(new float[]{1, 1, 1, 1});

                // Four images per row; missing positions are filled with blank cells
                for (int i = 0; i < selectedItems.size();) {
                    try {
                        addImagesInCell(uploadimages1, selectedItems.get(i));
                    } catch
                            (IndexOutOfBoundsException e) {
                        PdfPCell cell = new PdfPCell();
                        setColorInCellWhite(cell);
                        uploadimages1.addCell(cell);
                    }
                    i++;
                    try {
                        addImagesInCell(uploadimages1, selectedItems.get(i));
                    } catch (IndexOutOfBoundsException e) {
                        PdfPCell cell = new PdfPCell();
                        setColorInCellWhite(cell);
                        uploadimages1.addCell(cell);
                    }
                    i++;
                    try {
                        addImagesInCell(uploadimages1, selectedItems.get(i));
                    } catch (IndexOutOfBoundsException e) {
                        PdfPCell cell = new PdfPCell();
                        setColorInCellWhite(cell);
                        uploadimages1.addCell(cell);
                    }
                    i++;
                    try {
                        addImagesInCell(uploadimages1, selectedItems.get(i));
                    } catch (IndexOutOfBoundsException e) {
                        PdfPCell cell = new PdfPCell();
                        setColorInCellWhite(cell);
                        uploadimages1.addCell(cell);
                    }
                    i++;
                }
            }
            // Reached only if the grid loop finished; any other exception skips the grid and is
            // only printed.
            addPdfPTableInDocument ( uploadimages1 );

        }
        catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Same layout as setColorInCell, but every border is white. The top and bottom widths of 1
     * therefore draw no visible line, giving borderless image cells with 20 points of padding
     * above and below.
     */
    public void setColorInCellWhite(PdfPCell cell)
    {
        cell.setBorderColorLeft(BaseColor.WHITE);
        cell.setBorderColorRight(BaseColor.WHITE);
        cell.setBorderColorTop(BaseColor.WHITE);
        cell.setBorderColorBottom(BaseColor.WHITE);
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setBorderWidthTop(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(0);
        cell.setPaddingBottom(20);
        cell.setPaddingTop(20);

    }

    /**
     * An unreadable or missing path makes decodeFile return null, and a blank cell is added
     * instead so the four-per-row grid keeps its count.
     */
    public void addImagesInCell(PdfPTable uploadimages1, String path) throws  IndexOutOfBoundsException{
        Bitmap bMap = BitmapFactory.decodeFile( path, null);
        if (bMap == null) {
            PdfPCell cell = new PdfPCell();
            setColorInCellWhite(cell);
            uploadimages1.addCell(cell);
            return;
        }
        // Forces 120x120 whatever the source aspect ratio, so non-square photos are stretched.
        bMap = Bitmap.createScaledBitmap(bMap, 120, 120, false);
        Matrix matrix = new Matrix();
        // A rotation of 0 degrees makes createBitmap return an image with the same size and
        // orientation.
        matrix.postRotate( 0);
        bMap = Bitmap.createBitmap(bMap , 0 , 0 , bMap.getWidth() , bMap.getHeight() , matrix , false);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bMap.compress(Bitmap.CompressFormat.JPEG, 100 , stream);
        try {
            // If iText rejects the bytes, no cell is added and the bitmap is not recycled, so
            // later images in the grid move back by one position.
            PdfPCell cell2 = new PdfPCell(Image.getInstance(stream.toByteArray()));
            setColorInCellWhite(cell2);
            uploadimages1.addCell(cell2);
            // Recycled only after its bytes have been copied into the stream, since the PDF image
            // uses those bytes and not the bitmap.
            bMap.recycle();
        }
        catch (BadElementException e) {
            e.printStackTrace();
        }
        catch (MalformedURLException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * One two-column row: the label takes 1/4 of the width and the signature image, or an empty
     * cell when none was given, takes 3/4.
     */
    private void addCellInSignature(PdfPTable table, Image signatureimage)
    {
        PdfPCell cell1 = new PdfPCell (new Paragraph ( "\nWorker signature :", mFontNormal ) );
          PdfPCell cell2;
        if (signatureimage != null)
        {
              cell2 = new PdfPCell (signatureimage);
        }

        else
        {
            cell2 = new PdfPCell();
        }

        setColorInCell(cell1);

        setColorInCell(cell2);

        table.addCell(cell1);

        table.addCell(cell2);

        addPdfPTableInDocument ( table );

    }


    private void addCellInSecondFourth(PdfPTable table, Image imgYes, Image imgNO , int immediatecontrolID)
    {
        PdfPCell cell1 = new PdfPCell (new Paragraph ( "\nYES", mFontNormal ) );
          PdfPCell cell2, cell4;
        PdfPCell cell3 = new PdfPCell (new Paragraph ( "\nNO", mFontNormal ) );
        PdfPCell cell5 = new PdfPCell (new Paragraph ( "", mFontNormal ) );
        PdfPCell cell7 = new PdfPCell (new Paragraph ( "", mFontNormal ) );

        setColorInCell(cell1);
        setColorInCell(cell3);
        setColorInCell(cell5);
        setColorInCell(cell7);

        cell2 = null;
        cell4 = null;


        // 1 ticks YES, 2 ticks NO, 0 leaves both unticked; any other value leaves cell2 and cell4
        // null.
        switch (immediatecontrolID)
        {
            case 0:
                cell2 = new PdfPCell(imgNO);
                cell4 = new PdfPCell(imgNO);
                break;
            case 1:
                cell2 = new PdfPCell(imgYes);
                cell4 = new PdfPCell(imgNO);
                break;
            case 2:
                cell2 = new PdfPCell(imgNO);
                cell4 = new PdfPCell(imgYes);
                break;
            default:
                break;
        }

        PdfPCell cell6 = new PdfPCell ();
        PdfPCell cell8 = new PdfPCell ();

        setColorInCell(cell2);
        setColorInCell(cell4);
        setColorInCell(cell6);
        setColorInCell(cell8);


        table.addCell(cell1);

        table.addCell(cell2);

        table.addCell(cell3);

        table.addCell(cell4);

        table.addCell(cell5);

        table.addCell(cell6);

        table.addCell(cell7);

        table.addCell(cell8);

        addPdfPTableInDocument ( table );

    }


    private void addCellInThird(PdfPTable table, Image imgYes, Image imgNo , int extremehighmodlowID)
    {
        PdfPCell cell1 = new PdfPCell (new Paragraph ( "\nExtreme", mFontNormal ) );
          PdfPCell cell2,cell4,cell6, cell8 ;
        PdfPCell cell3 = new PdfPCell (new Paragraph ( "\nHigh", mFontNormal ) );
        PdfPCell cell5 = new PdfPCell (new Paragraph ( "\nModerate", mFontNormal ) );
        PdfPCell cell7 = new PdfPCell (new Paragraph ( "\nLow", mFontNormal ) );

        setColorInCell(cell1);
        setColorInCell(cell3);
        setColorInCell(cell5);
        setColorInCell(cell7);


        cell2 = null;
         cell4 = null;
         cell6 = null;
         cell8 = null;


        // Code 1 ticks Extreme, 2 High, 3 Moderate, 4 Low; 0 unticks all four. Any other value
        // leaves all four tick cells null.
        switch (extremehighmodlowID)
        {
            case 0:
                cell2 = new PdfPCell(imgNo);
                cell4 = new PdfPCell(imgNo);
                cell6 = new PdfPCell(imgNo);
                cell8 = new PdfPCell(imgNo);
                break;
            case 1:
                cell2 = new PdfPCell(imgYes);
                cell4 = new PdfPCell(imgNo);
                cell6 = new PdfPCell(imgNo);
                cell8 = new PdfPCell(imgNo);
                break;
            case 2:
                cell2 = new PdfPCell(imgNo);
                cell4 = new PdfPCell(imgYes);
                cell6 = new PdfPCell(imgNo);
                cell8 = new PdfPCell(imgNo);
                break;
            case 3:
                cell2 = new PdfPCell(imgNo);
                cell4 = new PdfPCell(imgNo);
                cell6 = new PdfPCell(imgYes);
                cell8 = new PdfPCell(imgNo);

                break;
            case 4:
                cell2 = new PdfPCell(imgNo);
                cell4 = new PdfPCell(imgNo);
                cell6 = new PdfPCell(imgNo);
                cell8 = new PdfPCell(imgYes);
                break;
            default:
                break;
        }


        setColorInCell(cell2);
        setColorInCell(cell4);
        setColorInCell(cell6);
        setColorInCell(cell8);

        table.addCell(cell1);
        table.addCell(cell2);

        table.addCell(cell3);

        table.addCell(cell4);

        table.addCell(cell5);

        table.addCell(cell6);

        table.addCell(cell7);

        table.addCell(cell8);

        addPdfPTableInDocument ( table );

    }

    private void addCellInSecondTable(PdfPTable table, Image imgYes, Image imgNO, int from_loop, int to_loop)
    {
        for (int i = from_loop; i <to_loop; i++)
        {
            // Half-open range [from_loop, to_loop): each entry becomes a bold "tag:" label beside
            // its current text.
            PdfPCell cell1 = new PdfPCell (new Paragraph ( mEditTextArrayList.get ( i ).getTag().toString() + ":", mFontNormalBold ) );
            PdfPCell cell2 = new PdfPCell (new Paragraph ( mEditTextArrayList.get ( i ).getText ().toString (), mFontNormal ) );

            setColorInCell(cell1);
            setColorInCell(cell2);

            table.addCell(cell1);
            table.addCell(cell2);

        }
        addPdfPTableInDocument ( table );

    }

    private void addFirstCellInTable(PdfPTable table, Image imgYes, Image imgNo , int checkedID)
    {
         PdfPCell cell1 = new PdfPCell (new Paragraph ( "\nHazard?", mFontNormal ) );
          PdfPCell cell2, cell4;
         PdfPCell cell3 = new PdfPCell (new Paragraph ( "\nNear miss?", mFontNormal ) );
         PdfPCell cell5 = new PdfPCell (new Paragraph ( "\n(Please tick)", mFontNormal ) );

         setColorInCell(cell1);
         setColorInCell(cell3);
         setColorInCell(cell5);
         cell2 = null;
         cell4 = null;

          // 1 ticks Hazard, 2 ticks Near miss, 0 leaves both unticked.
          switch (checkedID)
        {
            case 0:
                    cell2 = new PdfPCell(imgNo);
                    cell4 = new PdfPCell(imgNo);
                    break;
             case 1:
                cell2 = new PdfPCell(imgYes);
                cell4 = new PdfPCell(imgNo);
                break;
            case 2:
                cell2 = new PdfPCell(imgNo);
                cell4 = new PdfPCell(imgYes);
                break;
            default:
                break;
        }

         setColorInCell(cell2);
        setColorInCell(cell4);

        table.addCell(cell1);

        table.addCell(cell2);

        table.addCell(cell3);

        table.addCell(cell4);

        table.addCell(cell5);

        addPdfPTableInDocument ( table );

    }
    /**
     * This method is used to add pdf
     * PdfPTable into document
     *
     * @param table
     */
    public void addPdfPTableInDocument(PdfPTable table)
    {
        // Failures are printed and the table is dropped, while the caller goes on building later
        // sections.
        try
        {
            mDocument.add ( table );
        } catch (DocumentException e)
        {
            e.printStackTrace ( );
        }
    }

    /**
     * Set spacing before paragraph
     *
     * @param pg
     */

    public void setParagraph(Paragraph pg)
    {
        pg.setSpacingBefore ( 20 );

    }

    /**
     * Set different border and background
     * color to cell.
     *
     * @param cell
     */

        public void setColorInCell(PdfPCell cell)
        {
            // Accepts null so the tick cells that a switch may leave unset can be passed straight
            // in.
            if (cell != null)
            {
                cell.setBorderColorLeft ( BaseColor.WHITE );
                cell.setBorderColorRight ( BaseColor.WHITE );
                cell.setBorderColorTop ( BaseColor.WHITE );
                // Only the bottom border is black, which draws a single rule under each row. The
                // top border has width 1 but is white.
                cell.setBorderColorBottom ( BaseColor.BLACK );
                cell.setBackgroundColor ( BaseColor.WHITE );
                cell.setBorderWidthTop ( 1 );
                cell.setBorderWidthRight ( 0 );
                cell.setBorderWidthBottom ( 1 );
                cell.setBorderWidthLeft ( 0 );
                cell.setPaddingBottom ( 20 );
                cell.setPaddingTop ( 20 );
            }
        }


    /**
     * Set black color to Font
     *
     * @param font
     */

    public void reSetColor(Font font)
    {
        // Changes the given Font object itself, so every Paragraph built with it afterwards is
        // black.
        font.setColor ( BaseColor.BLACK );
    }

    /**
     * Create the incident report Pdf
     */

    public void createPdfDoc()
    {
        try
        {
            mDocument = new Document ( );
            mDocument.setPageSize ( PageSize.A4 );
            // A null return, or any failure here, is caught by the general catch below, leaving
            // the document unopened.
            mFile = CommonMethods.createFileWithName ( mContext, mNameOfPdfFile, ".pdf" );
            mShowPdfFilePath = mFile.getName ( );

            // The PdfWriter must be attached before open(), because iText only writes to an output
            // that is attached when the document opens. If the stream cannot be created, mFile is
            // already set but the document stays closed, and doInBackground clears mFile.
            FileOutputStream fOut = new FileOutputStream ( mFile );
            PdfWriter.getInstance ( mDocument, fOut );
            mDocument.open ( );

        } catch (DocumentException e)
        {
            Log.e ( TAG, "" + e );
        } catch (FileNotFoundException e)
        {
            Log.e ( TAG, "" + e );
        } catch (Exception e)
        {
            Log.e ( TAG, "" + e );
        }
    }


    /**
     * This method is used to close created pdf file
     */

        public void closePdfDoc()
        {
            // Closing the document finishes the PDF and, through the attached PdfWriter, closes
            // the file stream; the null check covers a constructor failure in createPdfDoc.
            if (mDocument != null)
            {
                mDocument.close ( );
            }
        }

}
