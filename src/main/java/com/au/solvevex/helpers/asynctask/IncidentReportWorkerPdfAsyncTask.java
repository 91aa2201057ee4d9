/*
 * Builds a worker incident report as an A4 PDF in the background, then passes the finished file to
 * an email share. The constructor captures the form inputs. onPreExecute shows a progress dialog
 * on the UI thread. doInBackground opens the document, adds a sequence of tables and closes it,
 * and onPostExecute dismisses the dialog and shares the file. The document and file fields are
 * shared across these steps: createPdfDoc must run before any table is added, and closePdfDoc must
 * run afterwards to write the file out. Each numbered selection is drawn as a tick or empty-box
 * image beside its label, and attached image paths become a four-column grid at the end.
 */
package com.au.solvevex.helpers.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.EditText;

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

public class IncidentReportWorkerPdfAsyncTask extends AsyncTask<Void, Void, Void> {

    /**
     * Activity used for resources, the progress dialog, file creation and the share step.
     */
    private Activity mContext;
    // Adding PDF here
    private Document mDocument;
    /**
     * Output file, set in createPdfDoc; doInBackground sets it to null when the document could not
     * be opened, so onPostExecute skips sharing.
     */
    private File mFile;
    /**
     * Base name for the created PDF file, also passed as the title to the share step.
     */
    private String mNameOfPdfFile = "Incident Report - Worker";
    /**
     * The task's own copy of the caller's list. Each entry gives a row label from its tag and a
     * value from its text, and the last two entries are printed after the signature.
     */
    private ArrayList<EditText> mEditTextArrayList;
    /**
     * 0 ticks neither box, 1 ticks Hazard, 2 ticks Near miss.
     */
    private int mHazardNearId;
    /**
     * 0 ticks no rating; 1 to 4 tick Extreme, High, Moderate or Low in that order.
     */
    private int mExtremeHighModLowID;
    /**
     * 0 ticks neither box, 1 ticks Yes, 2 ticks No.
     */
    private int mIsHazrdContolledID;
    /**
     * File paths of attached images, assigned directly from the caller's list.
     */
    private ArrayList<String> selectedItems;
    //Debugging
    private String TAG = this.getClass().getName();
    /**
     * Shown in onPreExecute and dismissed in onPostExecute, both on the UI thread.
     */
    private ProgressDialog mProgressDialog = null;
    /**
     * Holds only the name of the created file, not its full path.
     */
    private String mShowPdfFilePath = "";
    // Setting Fonts Styles
    private Font mFontHeadingBold = new Font(Font.FontFamily.TIMES_ROMAN, 15, Font.BOLD);
    /**
     * Fonts are shared fields, so a colour set on one carries over to every later paragraph built
     * with it.
     */
    private Font mFontHeading = new Font(Font.FontFamily.TIMES_ROMAN, 15, Font.NORMAL);
    private Font mFontNormalBold = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
    private Font mFontNormal = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL);
    /**
     * Drawn in the signature row; when null, an empty cell takes its place.
     */
    private Image mSignatureImage = null;
    SharedPreferences pref;

    /**
     * Copies the text fields into a new list but keeps the image path list as given. It also opens
     * the app's private preferences under the name held in resources.
     */
    public IncidentReportWorkerPdfAsyncTask(Activity context,
                                            ArrayList<EditText> editTextTableDAta,
                                            int hazardnearid,
                                            int extremehighmodlowid,
                                            int ishazrdcontolledid,
                                            Image signatureimage,ArrayList<String> selectedItems) {

        mContext = context;
        mEditTextArrayList = new ArrayList<EditText>();
        mEditTextArrayList.addAll(editTextTableDAta);
        mHazardNearId = hazardnearid;
        mExtremeHighModLowID = extremehighmodlowid;
        mIsHazrdContolledID = ishazrdcontolledid;
        mSignatureImage = signatureimage;
        this.selectedItems = selectedItems;
        pref = mContext.getSharedPreferences(mContext.getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);

    }

    /**
     * Runs on the UI thread before doInBackground; the indeterminate dialog stays up until
     * onPostExecute.
     */
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mProgressDialog = ProgressDialog.show(mContext, "", "Loading...", true);
    }

    /**
     * Runs on the UI thread after doInBackground returns. Sharing happens only when mFile is
     * non-null, which doInBackground leaves in place only when the document was opened.
     */
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        mProgressDialog.dismiss();
        if (mFile != null) {
            Share.sendEmail(mContext, mNameOfPdfFile, "", mFile);
        }

    }

    /**
     * The order of steps matters: the document must be open before generatePDF adds content, and
     * closePdfDoc must follow to finish the file. When opening fails, mFile is cleared and no
     * content is written.
     */
    @Override
    protected Void doInBackground(Void... params) {
        createPdfDoc();
        if (mDocument == null || !mDocument.isOpen()) {
            mFile = null;
            return null;
        }
        generatePDF();
        closePdfDoc();
        return null;
    }

    /**
     * Adds the heading and then each table in page order: hazard or near miss ticks, most text
     * fields, the rating heading and ticks, the controlled question, the signature, the last two
     * text fields, and the attachments. Each helper adds its own table to the document, so the
     * call order is the order on the page. A DocumentException thrown here stops the remaining
     * layout and is only logged.
     */
    private void generatePDF() {

        // Setting Heading
        mFontHeadingBold.setColor(BaseColor.GREEN);
        Paragraph heading = new Paragraph("WORKER\n\n\n", mFontHeadingBold);
        heading.setAlignment(Paragraph.ALIGN_LEFT);
        try {
            mDocument.add(heading);

            // The heading font is set back to black right after the green heading is added, so any
            // later text with this font is not green.
            reSetColor(mFontHeadingBold);
            mFontHeadingBold.setColor(BaseColor.BLACK);

            // Both drawables are decoded once and reused as the image in every tick cell of the
            // tables below.
            Bitmap bitmapYes = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_check);
            Bitmap bitmapNo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_uncheck);

            // For Yes
            ByteArrayOutputStream streamYes = new ByteArrayOutputStream();
            // Each side is halved, so a 64 by 64 drawable becomes 32 by 32. The result is then
            // stored as a JPEG at quality 80 so iText can load it from bytes.
            bitmapYes = Bitmap.createScaledBitmap(bitmapYes, bitmapYes.getWidth() / 2, bitmapYes.getHeight() / 2, false);
            bitmapYes.compress(Bitmap.CompressFormat.JPEG, 80, streamYes);
            Image imgYes = null;
            try {
                // If loading fails, the exception is printed and the image stays null.
                imgYes = Image.getInstance((streamYes.toByteArray()));
            } catch (BadElementException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // For No
            ByteArrayOutputStream streamNO = new ByteArrayOutputStream();
            bitmapNo = Bitmap.createScaledBitmap(bitmapNo, bitmapNo.getWidth() / 2, bitmapNo.getHeight() / 2, false);
            bitmapNo.compress(Bitmap.CompressFormat.JPEG, 80, streamNO);
            Image imgNO = null;
            try {
                imgNO = Image.getInstance((streamNO.toByteArray()));
            } catch (BadElementException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // First Table Setup
            PdfPTable tableFirst = new PdfPTable(5);
            // Relative widths of 1:1:1:1:3 give each label or tick cell one seventh of the width
            // and the note cell three sevenths.
            tableFirst.setWidthPercentage(100f);
            tableFirst.setWidths(new float[]{1, 1, 1, 1, 3});
            addFirstCellInTable(tableFirst, imgYes, imgNO, mHazardNearId);

            // Second Table Setup
            PdfPTable tableSecond = new PdfPTable(2);
            // Label and value columns at 1:3, that is a quarter and three quarters of the width.
            tableSecond.setWidthPercentage(100f);
            float[] columnWidthstableSecond = new float[2];
            columnWidthstableSecond[0] = 1f;
            columnWidthstableSecond[1] = 3f;
            tableSecond.setWidths(columnWidthstableSecond);
            // Rows cover indices 0 up to size minus 2. With ten fields that is indices 0 to 7,
            // leaving 8 and 9 for the table after the signature, so the list is expected to hold
            // at least two fields.
            addCellInSecondTable(tableSecond, imgYes, imgNO, 0, (mEditTextArrayList.size() - 2));

            // Hazard rating heading
            Paragraph headingHazard = new Paragraph("List hazard and near miss rating (refer Risk Matrix p 96)", mFontHeading);
            headingHazard.setAlignment(Paragraph.ALIGN_LEFT);
            mDocument.add(headingHazard);


            // Third Table Setup
            PdfPTable tableThird = new PdfPTable(8);
            // Eight equal columns make one row: each of the four rating labels is followed by its
            // tick cell.
            tableThird.setWidthPercentage(100f);
            float[] columnWidthstableThird = new float[8];
            columnWidthstableThird[0] = 1f;
            columnWidthstableThird[1] = 1f;
            columnWidthstableThird[2] = 1f;
            columnWidthstableThird[3] = 1f;
            columnWidthstableThird[4] = 1f;
            columnWidthstableThird[5] = 1f;
            columnWidthstableThird[6] = 1f;
            columnWidthstableThird[7] = 1f;
            tableThird.setWidths(columnWidthstableThird);
            addCellInThird(tableThird, imgYes, imgNO, mExtremeHighModLowID);

            // Fourth Table Setup
            PdfPTable tableFourth = new PdfPTable(7);
            tableFourth.setWidthPercentage(100f);
            // The question column is three times as wide as each of the six others: the Yes label,
            // its tick, the No label, its tick and two blank cells.
            tableFourth.setWidths(new float[]{3, 1, 1, 1, 1, 1, 1});
            addCellInSecondFourth(tableFourth, imgYes, imgNO, mIsHazrdContolledID);

            // Signature
            PdfPTable tableSignature = new PdfPTable(2);
            tableSignature.setWidthPercentage(100f);
            float[] columnWidthstableSignature = new float[2];
            columnWidthstableSignature[0] = 1f;
            columnWidthstableSignature[1] = 3f;
            tableSignature.setWidths(columnWidthstableSignature);
            // One row with a label and the signature, or an empty cell when no signature image was
            // given.
            addCellInSignature(tableSignature, mSignatureImage);

            PdfPTable tableSixth = new PdfPTable(2);
            tableSixth.setWidthPercentage(100f);
            float[] columnWidthstableSixth = new float[2];
            columnWidthstableSixth[0] = 1f;
            columnWidthstableSixth[1] = 3f;
            tableSixth.setWidths(columnWidthstableSixth);
            // Prints the last two fields, at indices size minus 2 and size minus 1, in the same
            // 1:3 layout as the second table.
            addCellInSecondTable(tableSixth, imgYes, imgNO, (mEditTextArrayList.size() - 2), (mEditTextArrayList.size()));

            // Attachments come last, after all form tables.
            addCellInUploadimages();

        } catch (DocumentException e) {
            Log.e(TAG, "" + e);
        }


    }

    /**
     * Adds a one-row table pairing a label with the signature image, using an empty cell when the
     * image is null, and writes it to the document.
     */
    private void addCellInSignature(PdfPTable table, Image signatureimage) {
        PdfPCell cell1 = new PdfPCell(new Paragraph("\nWorker signature :", mFontNormal));
        PdfPCell cell2 = null;
        if(signatureimage != null) {
            cell2 = new PdfPCell(signatureimage);
        } else {
            cell2 = new PdfPCell();
        }

        setColorInCell(cell1);
        setColorInCell(cell2);

        table.addCell(cell1);
        table.addCell(cell2);

        addPdfPTableInDocument(table);
    }

    /**
     * Adds an "Attachment :" heading in its own one-column table, then lays out the image paths
     * four to a row. Each slot is filled by addImagesInCell. An index past the end of the list
     * makes get throw IndexOutOfBoundsException, which is caught to add a blank cell, so every row
     * still gets four cells. Any other exception, such as a null path list, is printed and ends
     * the section after the heading.
     */
    private void addCellInUploadimages() {

        try {
            PdfPTable uploadimages = new PdfPTable(1);
            uploadimages.setWidthPercentage(100f);
            float[] columnWidthstableUploadimages = new float[]{1};
            uploadimages.setWidths(columnWidthstableUploadimages);
            PdfPCell cell1 = new PdfPCell(new Paragraph("\nAttachment :", mFontNormal));

            setColorInCellWhite(cell1);

            uploadimages.addCell(cell1);
            addPdfPTableInDocument(uploadimages);


            // Table setup
            PdfPTable uploadimages1 = new PdfPTable(4);
            uploadimages1.setWidthPercentage(100f);
            uploadimages1.setWidths(new float[]{1, 1, 1, 1});
            // Four images per row; missing ones are filled with empty cells
            for (int i = 0; i < selectedItems.size(); i += 3, i++) {

                // The update i += 3, i++ moves i by four, so each pass handles indices i to i + 3.
                // With six paths, passes start at 0 and 4, and the second pass pads indices 6 and
                // 7 with blank cells; an empty list adds no rows.
                try {
                    addImagesInCell(uploadimages1, selectedItems.get(i));
                } catch (IndexOutOfBoundsException e) {
                    PdfPCell cell = new PdfPCell();
                    setColorInCellWhite(cell);
                    uploadimages1.addCell(cell);
                }
                try {
                    addImagesInCell(uploadimages1, selectedItems.get(i + 1));
                } catch (IndexOutOfBoundsException e) {
                    PdfPCell cell = new PdfPCell();
                    setColorInCellWhite(cell);
                    uploadimages1.addCell(cell);
                }
                try {
                    addImagesInCell(uploadimages1, selectedItems.get(i + 2));
                } catch (IndexOutOfBoundsException e) {
                    PdfPCell cell = new PdfPCell();
                    setColorInCellWhite(cell);
                    uploadimages1.addCell(cell);
                }
                try {
                    addImagesInCell(uploadimages1, selectedItems.get(i + 3));
                } catch (IndexOutOfBoundsException e) {
                    PdfPCell cell = new PdfPCell();
                    setColorInCellWhite(cell);
                    uploadimages1.addCell(cell);
                }
            }

            addPdfPTableInDocument(uploadimages1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as setColorInCell except that the bottom border is also white, so these cells show no
     * visible lines; used for the attachment section.
     */
    public void setColorInCellWhite(PdfPCell cell) {
        cell.setBorderColorLeft(BaseColor.WHITE);
        cell.setBorderColorRight(BaseColor.WHITE);
        cell.setBorderColorTop(BaseColor.WHITE);
        cell.setBorderColorBottom(BaseColor.WHITE);
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setBorderWidthTop(1f);
        cell.setBorderWidthRight(0f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setPaddingBottom(20f);
        cell.setPaddingTop(20f);
    }

    /**
     * Decodes the file at path, scales it to a fixed 120 by 120 pixels, and adds it to the grid as
     * a JPEG at quality 100. If iText cannot load the bytes, the exception is only printed.
     */
    public void addImagesInCell(PdfPTable uploadimages1, String path) throws IndexOutOfBoundsException {

        // A path that cannot be decoded gives a null bitmap; an empty cell is added in its place
        // so the rest of the attachment table is kept.
        Bitmap bMap = BitmapFactory.decodeFile(path, null);
        if (bMap == null) {
            PdfPCell cell = new PdfPCell();
            setColorInCellWhite(cell);
            uploadimages1.addCell(cell);
            return;
        }
        // A fixed size keeps every attachment cell the same and ignores aspect ratio; a 400 by 300
        // photo is stretched to 120 by 120.
        bMap = Bitmap.createScaledBitmap(bMap, 120, 120, false);
        Matrix matrix = new Matrix();
        matrix.postRotate(0);
        // With a zero-degree rotation the matrix leaves the image's orientation unchanged.
        bMap = Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(), bMap.getHeight(), matrix, false);
        final ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bMap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        Image clientimage = null;
        try {
            clientimage = Image.getInstance((stream.toByteArray()));
            PdfPCell cell2 = new PdfPCell(clientimage);
            setColorInCellWhite(cell2);
            uploadimages1.addCell(cell2);
            // Recycles the bitmap once its bytes are held by the PDF image, releasing its pixel
            // memory.
            bMap.recycle();
        } catch (BadElementException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    /**
     * Adds the one-row controlled-hazard table. The ID decides which of the Yes and No cells gets
     * the tick image, and the last two cells are blank fillers that complete the seven columns.
     */
    private void addCellInSecondFourth(PdfPTable table, Image imgYes,
                                       Image imgNO, int ishazrdcontolledID) {

        PdfPCell cell1 = new PdfPCell(new Paragraph("\nIs hazard and near miss controlled?", mFontNormal));
        PdfPCell cell2 = new PdfPCell(new Paragraph("\nYes", mFontNormal));
        PdfPCell cell4 = new PdfPCell(new Paragraph("\nNo", mFontNormal));
        PdfPCell cell6 = new PdfPCell(new Paragraph("\n", mFontNormal));


        setColorInCell(cell1);
        setColorInCell(cell2);
        setColorInCell(cell4);
        setColorInCell(cell6);


        PdfPCell cell3 = null;
        PdfPCell cell5 = null;
        // Only IDs 0, 1 and 2 are mapped: 0 leaves both boxes empty, 1 ticks Yes, 2 ticks No.
        switch (ishazrdcontolledID) {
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

        }

        PdfPCell cell7 = new PdfPCell();

        setColorInCell(cell3);
        setColorInCell(cell5);
        setColorInCell(cell7);


        // Cells are added in column order, so each label sits directly left of its tick.
        table.addCell(cell1);
        table.addCell(cell2);
        table.addCell(cell3);
        table.addCell(cell4);
        table.addCell(cell5);
        table.addCell(cell6);
        table.addCell(cell7);

        addPdfPTableInDocument(table);
    }

    /**
     * Adds the single-row rating table, alternating each level's label with a tick cell chosen by
     * the ID.
     */
    private void addCellInThird(PdfPTable table, Image imgYes, Image imgNo, int extremehighmodlowID) {
        PdfPCell cell1 = new PdfPCell(new Paragraph("\nExtreme", mFontNormal));
        PdfPCell cell2 = null;
        PdfPCell cell3 = new PdfPCell(new Paragraph("\nHigh", mFontNormal));
        PdfPCell cell4 = null;
        PdfPCell cell5 = new PdfPCell(new Paragraph("\nModerate", mFontNormal));
        PdfPCell cell6 = null;
        PdfPCell cell7 = new PdfPCell(new Paragraph("\nLow", mFontNormal));
        PdfPCell cell8 = null;

        setColorInCell(cell1);
        setColorInCell(cell3);
        setColorInCell(cell5);
        setColorInCell(cell7);

        // IDs 0 to 4 are mapped; for example, 3 ticks only Moderate and leaves the other three
        // boxes empty.
        switch (extremehighmodlowID) {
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

        addPdfPTableInDocument(table);
    }

    /**
     * Adds two cells per field: the tag followed by a colon as a bold label, and the current text
     * as the value. It covers indices from from_loop inclusive to to_loop exclusive and then
     * writes the table. Each field in the range must have a tag, since toString is called on it,
     * and an empty range adds no cells.
     */
    private void addCellInSecondTable(PdfPTable table, Image imgYes,
                                      Image imgNO, int from_loop, int to_loop) {
        for (int i = from_loop; i < to_loop; i++) {

            PdfPCell cell1 = new PdfPCell(new Paragraph(mEditTextArrayList.get(i)
                    .getTag().toString() + ":", mFontNormalBold));
            PdfPCell cell2 = new PdfPCell(new Paragraph(mEditTextArrayList
                    .get(i).getText().toString(), mFontNormal));

            setColorInCell(cell1);
            setColorInCell(cell2);

            table.addCell(cell1);
            table.addCell(cell2);
        }

        addPdfPTableInDocument(table);
    }

    /**
     * Adds the five-cell Hazard and Near miss row, choosing from checkedID which tick cell gets
     * the checked image, using the same mapping as mHazardNearId.
     */
    private void addFirstCellInTable(PdfPTable table, Image imgYes,
                                     Image imgNo, int checkedID) {
        PdfPCell cell1 = new PdfPCell(new Paragraph("\nHazard?", mFontNormal));
        PdfPCell cell2 = null;
        PdfPCell cell3 = new PdfPCell(new Paragraph("\nNear miss?", mFontNormal));
        PdfPCell cell4 = null;
        PdfPCell cell5 = new PdfPCell(new Paragraph("\n(Please tick)", mFontNormal));

        setColorInCell(cell1);
        setColorInCell(cell3);
        setColorInCell(cell5);

        switch (checkedID) {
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

        }

        setColorInCell(cell2);
        setColorInCell(cell4);

        table.addCell(cell1);
        table.addCell(cell2);
        table.addCell(cell3);
        table.addCell(cell4);
        table.addCell(cell5);

        addPdfPTableInDocument(table);
    }

    /**
     * Used by every table builder; a DocumentException is printed and the rest of the layout
     * carries on.
     */
    public void addPdfPTableInDocument(PdfPTable table) {
        try {
            mDocument.add(table);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets 20 points of space before the given paragraph.
     */
    public void setParagraph(Paragraph pg) {
        pg.setSpacingBefore(20f);

    }

    /**
     * Standard form cell: white fill with only a black bottom line, which gives each row its
     * underlined look, plus 20 points of padding above and below.
     */
    public void setColorInCell(PdfPCell cell) {
        cell.setBorderColorLeft(BaseColor.WHITE);
        cell.setBorderColorRight(BaseColor.WHITE);
        cell.setBorderColorTop(BaseColor.WHITE);
        cell.setBorderColorBottom(BaseColor.BLACK);
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setBorderWidthTop(1f);
        cell.setBorderWidthRight(0f);
        cell.setBorderWidthBottom(1f);
        cell.setBorderWidthLeft(0f);
        cell.setPaddingBottom(20f);
        cell.setPaddingTop(20f);
    }

    /**
     * Sets the font's colour to black; because fonts are shared fields, this affects any later
     * text built with it.
     */
    public void reSetColor(Font font) {
        font.setColor(BaseColor.BLACK);
    }

    // *****Method to createPdfDoc. i.e. Open a new Document for writing PDF
    // content
    public void createPdfDoc() {
        try {
            mDocument = new Document();
            // The page size is set before the writer is attached and the document is opened.
            mDocument.setPageSize(PageSize.A4);
            mFile = CommonMethods.createFileWithName(mContext,mNameOfPdfFile,".pdf");
            // Keeps only the file name, not its full path.
            mShowPdfFilePath = mFile.getName();
            FileOutputStream fOut = new FileOutputStream(mFile);
            // Binds the writer to the file stream, so content added after open is written to the
            // file.
            PdfWriter.getInstance(mDocument, fOut);
            // Open document converting into PDF
            mDocument.open();
        } catch (DocumentException e) {
            // Failures are only logged here. If the document could not be opened, doInBackground
            // skips the content and nothing is shared.
            Log.e(TAG, "" + e);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "" + e);
        } catch (Exception e) {
            Log.e(TAG, "" + e);
        }
    }

    /**
     * Closing completes the PDF structure and writes the rest of the document to the file.
     */
    public void closePdfDoc() {
        if (mDocument != null) {
            mDocument.close();
        }

    }

}
