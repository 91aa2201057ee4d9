/*
 * Builds an A4 PDF of a SWMS review checklist from on-screen form widgets in the background, then
 * emails the saved file from the UI thread. doInBackground opens the document with createPdfDoc,
 * lets generatePDF lay out the sections, and closes it with closePdfDoc; onPostExecute attaches
 * the file to an email when one exists. Labels come from each widget's tag and values from its
 * text. Radio group view ids pick which box shows a tick. Signature image file paths are read from
 * ImageView tags. Every helper appends its table to mDocument at once, so the order of calls in
 * generatePDF is the order of content in the PDF.
 */
package com.au.solvevex.helpers.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.au.solvevex.R;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.dialog.Share;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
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
import java.util.ArrayList;

/**
 * Runs once per instance, as AsyncTask allows, so a new task must be built for each PDF; it holds
 * the widget lists plus the open Document and target File shared by all helper methods.
 */
public class SwmsReviewPdfAsynctask extends AsyncTask<Void, Void, Void>{
    /**
     * Serves as both the base name of the output file and the suffix of the email subject.
     */
    String mNameOfPdfFile = "SWMS Review Checklist";
    String TAG = getClass().getName();
    /**
     * Set by createPdfDoc and used by every method that adds content; it is null or not open when
     * creation failed.
     */
    Document mDocument;
    File mFileDir;
    /**
     * Non-null after onPostExecute only when the document was opened, and that decides whether an
     * email is sent.
     */
    File mFile;
    Activity mContext;
    ProgressDialog mProgressDialog = null;
    SharedPreferences pref;

    /**
     * Entries are read by index through addCellInSecondTable in the ranges 0–4, 4–8, 8–10, 10–12
     * and 12–14, so at least fourteen fields are required.
     */
    ArrayList<EditText> mEditTextArrayList;
    /**
     * Each group's tag is the question text and its view id is read as the chosen answer code.
     */
    ArrayList<RadioGroup> mRadioGroupArrayList;
    /**
     * Only the first three entries are read, and each one's tag must hold an image file path.
     */
    ArrayList<ImageView> mSignatureArrayList;
    /**
     * Indexed in step with mRadioGroupArrayList, so it needs at least as many entries as there are
     * radio groups.
     */
    ArrayList<EditText> mEditTextDetailArrayList;

    /**
     * These fonts are shared mutable objects, so a colour set on one affects every later paragraph
     * that uses it.
     */
    Font mFontHeadingBold = new Font(Font.FontFamily.TIMES_ROMAN, 15,Font.BOLD);
    Font mFontNormalBold = new Font(Font.FontFamily.TIMES_ROMAN, 12,Font.BOLD);
    Font mFontNormal = new Font(Font.FontFamily.TIMES_ROMAN, 12,Font.NORMAL);


    /**
     * Copies the first-table and radio group lists into new lists with addAll, but keeps the
     * signature and detail lists as the caller's own references.
     */
    public SwmsReviewPdfAsynctask(Activity context, ArrayList<EditText> firstTableData, ArrayList<RadioGroup> radiogrouparraylist, ArrayList<ImageView> mSignatureArrayList,  ArrayList<EditText> mEditTextDetailList){
        this.mEditTextDetailArrayList = mEditTextDetailList;
        this.mContext = context;
        mEditTextArrayList = new ArrayList<>();
        mRadioGroupArrayList = new ArrayList<>();

        mEditTextArrayList.addAll(firstTableData);
        mRadioGroupArrayList.addAll(radiogrouparraylist);
        this.mSignatureArrayList = mSignatureArrayList;
        pref = mContext.getSharedPreferences(mContext.getString(R.string.PREFS_NAME), Activity.MODE_PRIVATE);
    }





    /**
     * Runs on the UI thread after doInBackground; a null mFile means the document never opened, so
     * no email is started.
     */
    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (mFile != null)
            Share.sendEmail(mContext, CommonVariables.REPORT_EMAIL_SUBJ + mNameOfPdfFile, "", mFile);
    }

    /**
     * Runs off the UI thread, which is why it only reads widget tags and text and never changes
     * views.
     */
    @Override
    protected Void doInBackground(Void... params) {
        createPdfDoc();
        // createPdfDoc logs its exceptions instead of throwing, so the document's state is checked
        // here; clearing mFile keeps onPostExecute from emailing a file with no content.
        if (mDocument == null || !mDocument.isOpen()) {
            mFile = null;
            return null;
        }
        generatePDF();
        closePdfDoc();
        return null;
    }

    /**
     * Lays out the heading and then Parts A to D in order. A DocumentException skips every later
     * section, but doInBackground still closes and emails the partial PDF.
     */
    void generatePDF(){

            mFontHeadingBold.setColor(BaseColor.GREEN);
            Paragraph heading = new Paragraph("SWMS Review Checklist" + "\n\n\n", mFontHeadingBold);
            heading.setAlignment(Element.ALIGN_LEFT);

            try {
                mDocument.add(heading);

                // mFontHeadingBold is shared, so it is set back to black only after the green
                // heading has been added.
                reSetColor(mFontHeadingBold);
                mFontHeadingBold.setColor(BaseColor.BLACK);

                Image imgYes = null , imgNO = null;
                Bitmap bitmapYes = BitmapFactory.decodeResource(mContext.getResources(),
                        R.drawable.pdf_check);
                Bitmap bitmapNo = BitmapFactory.decodeResource(mContext.getResources(),
                        R.drawable.pdf_uncheck);
                ByteArrayOutputStream streamYes = new ByteArrayOutputStream();
                // Halves both dimensions of the tick and untick drawables before JPEG encoding at
                // quality 80; for example, a 40×40 bitmap becomes 20×20.
                bitmapYes = Bitmap.createScaledBitmap(bitmapYes, bitmapYes.getWidth() / 2, bitmapYes.getHeight() / 2, false);
                bitmapYes.compress(Bitmap.CompressFormat.JPEG, 80, streamYes);
                try {
                    imgYes = Image.getInstance(streamYes.toByteArray());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ByteArrayOutputStream streamNO = new ByteArrayOutputStream();
                bitmapNo = Bitmap.createScaledBitmap(bitmapNo, bitmapNo.getWidth() / 2, bitmapNo.getHeight() / 2, false);
                bitmapNo.compress(Bitmap.CompressFormat.JPEG, 80, streamNO);
                try {
                    imgNO = Image.getInstance(streamNO.toByteArray());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                /* Part A - Project Details  */
                PdfPTable tableFirst = new PdfPTable(5);
                tableFirst.setWidthPercentage(100);
                float[] columnWidthstableFirst = new float[]{1f, 1f, 1f, 1f, 3f};
                tableFirst.setWidths(columnWidthstableFirst);
                // Each heading helper adds its own one-row table straight away, so this heading
                // appears above the Part A rows added next.
                addCellheaderteamHeading("Part A - Project Details");

                PdfPTable tableSecond = new PdfPTable(2);
                tableSecond.setWidthPercentage(100);
                float[] columnWidthstableSecond = new float[]{1f, 3f};
                tableSecond.setWidths(columnWidthstableSecond);
                // Uses the half-open range 0 to 4, which gives indices 0, 1, 2 and 3, so Part A
                // shows four label/value rows.
                addCellInSecondTable(tableSecond, imgYes, imgNO, 0, 4);

                /* Part B - Safety Inspection Checks */
                addCellInIteamHeading(1, "Part B - Safety Inspection Checks");
                PdfPTable tableRadioGroup = new PdfPTable(6);
                tableRadioGroup.setWidthPercentage(100);
                float[] columnWidthstableRadioGrouus = new float[]{1f, 4f, 1f, 1f, 1f, 1f};
                tableRadioGroup.setWidths(columnWidthstableRadioGrouus);
                // Writes one row per radio group into the six-column table, after the five-column
                // header row added by addCellInIteamHeading.
                addCellInRadioGroup(tableRadioGroup,imgYes,imgNO);


                /*Part C - Action Required*/
                addCellheaderteamHeading("Part C - Action Required");
                PdfPTable tableSecond1 = new PdfPTable(2);
                tableSecond1.setWidthPercentage(100);
                float[] columnWidthstableSecond1 = new float[]{1f, 3f};
                tableSecond1.setWidths(columnWidthstableSecond1);
                // Indices 4 to 7 fill Part C, and the later ranges 8–10, 10–12 and 12–14 each add
                // two rows between the signatures.
                addCellInSecondTable(tableSecond1, imgYes, imgNO, 4, 8);

                 /*Part D - Authorisation*/
                addCellheaderteamHeading("Part D - Authorisation");
                PdfPTable tableSecond2 = new PdfPTable(2);
                tableSecond2.setWidthPercentage(100);
                float[] columnWidthstableSecond2 = new float[]{1f, 3f};
                tableSecond2.setWidths(columnWidthstableSecond2);
                addCellInSecondTable(tableSecond2, imgYes, imgNO, 8, 10);
                /* first signature */
                PdfPTable tableSignature = new PdfPTable(2);
                tableSignature.setWidthPercentage(100);
                float[] columnWidthstableSignature = new float[]{1f, 3f};
                tableSignature.setWidths(columnWidthstableSignature);
                // getTag must return the stored file path here; a missing or unreadable file gives
                // a null image and an empty signature cell.
                String signaturePath = mSignatureArrayList.get(0).getTag().toString();
                addCellInSignature(tableSignature, image_instance_from_path(signaturePath));

                PdfPTable tableSecond3 = new PdfPTable(2);
                tableSecond3.setWidthPercentage(100);
                float[] columnWidthstableSecond3 = new float[]{1f, 3f};
                tableSecond3.setWidths(columnWidthstableSecond3);
                addCellInSecondTable(tableSecond3, imgYes, imgNO, 10, 12);

                /* second signature */
                PdfPTable tableSignature1 = new PdfPTable(2);
                tableSignature1.setWidthPercentage(100);
                float[] columnWidthstableSignature1 = new float[]{1f, 3f};
                tableSignature1.setWidths(columnWidthstableSignature1);
                String signaturePath1 = mSignatureArrayList.get(1).getTag().toString();
                addCellInSignature(tableSignature1, image_instance_from_path(signaturePath1));


                PdfPTable tableSecond4 = new PdfPTable(2);
                tableSecond4.setWidthPercentage(100);
                float[] columnWidthstableSecond4 = new float[]{1f, 3f};
                tableSecond4.setWidths(columnWidthstableSecond4);
                addCellInSecondTable(tableSecond4, imgYes, imgNO, 12, 14);

                /* third signature */
                PdfPTable tableSignature2 = new PdfPTable(2);
                tableSignature2.setWidthPercentage(100);
                float[] columnWidthstableSignature2 = new float[]{1f, 3f};
                tableSignature2.setWidths(columnWidthstableSignature2);
                String signaturePath2 = mSignatureArrayList.get(2).getTag().toString();
                addCellInSignature(tableSignature2, image_instance_from_path(signaturePath2));


            } catch (DocumentException e) {
                Log.e(TAG, "" + e);
            }
    }


    /**
     * Loads an image file as a 120×120 JPEG for the PDF, and returns null when decoding or
     * conversion fails.
     */
    Image image_instance_from_path(String path) {
        Image im = null;
        try {
            Bitmap bMap;


            // decodeFile returns null for a missing or undecodable file; the scaling call then
            // throws a NullPointerException, which the outer catch absorbs so that null is
            // returned.
            bMap = BitmapFactory.decodeFile(path, null);
            // Forces a square size without keeping the aspect ratio; for example, a 600×300
            // signature is squashed to 120×120.
            bMap = Bitmap.createScaledBitmap(bMap, 120, 120, false);

            // ROTATE IMAGE
            Matrix matrix = new Matrix();
            // A rotation of 0 degrees leaves the orientation unchanged, so the next line only
            // produces a bitmap of the same 120×120 size.
            matrix.postRotate(0);
            bMap = Bitmap.createBitmap(bMap, 0, 0, bMap.getWidth(), bMap.getHeight(), matrix, false);


            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // JPEG at quality 100 keeps signature strokes as sharp as the format allows; any
            // failure in Image.getInstance leaves im null.
            bMap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            try {
                im = Image.getInstance(stream.toByteArray());
            } catch (Exception e) {
            }
        } catch (NullPointerException npe) {

        }
        return im;
    }

    /**
     * Adds one five-cell row: Hazard, its mark, Near miss, its mark, and a "(Please tick)" prompt.
     * The row then goes into the document.
     */
    void addFirstCellInTable(PdfPTable table, Image imgYes, Image imgNo, int checkedID) {
        PdfPCell cell1 = new PdfPCell(new Paragraph("" + "\nHazard?", mFontNormal));

        PdfPCell cell3 = new PdfPCell(new Paragraph("" + "\nNear miss?", mFontNormal));
        PdfPCell cell5 = new PdfPCell(new Paragraph("" + "\n(Please tick)", mFontNormal));

        setColorInCell(cell1);
        setColorInCell(cell3);
        setColorInCell(cell5);
        PdfPCell cell2 = null, cell4 = null;
        // 0 marks neither box, 1 ticks Hazard and 2 ticks Near miss. Any other value leaves both
        // marks null, and addCell skips them.
        switch (checkedID) {
            case 0:
                cell2 = new PdfPCell(imgNo);
                cell4 = new PdfPCell(imgNo);
                break;
            case 1:
                cell2 = new PdfPCell((imgYes));
                cell4 = new PdfPCell((imgNo));
                break;
            case 2:
                cell2 = new PdfPCell((imgNo));
                cell4 = new PdfPCell((imgYes));
                break;
            default:
                break;

        }

        setColorInCell(cell2);
        setColorInCell(cell4);
        addCell(table, cell1);
        addCell(table, cell2);


        addCell(table, cell3);
        addCell(table, cell4);

        addCell(table, cell5);

        addPdfPTableInDocument(table);
    }

    /* Single full-width section heading row */
    void addCellheaderteamHeading(String string) {
        // One column at full width makes the bold title span the whole page.
        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        float[] columnWidthstable = new float[]{1f};

        try {
            table.setWidths(columnWidthstable);
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        PdfPCell cell1 = new PdfPCell(new Paragraph("" + string, mFontNormalBold));
        setColorInCell(cell1);
        addCell(table, cell1);

        addPdfPTableInDocument(table);
    }

     /* Part B - Safety Inspection Checks */

    void addCellInIteamHeading(int index, String string) {
        // Header row for the checks table: a title column, then Yes, No and NA, then Comments.
        PdfPTable table = new PdfPTable(5);
        table.setWidthPercentage(100);

        try {

            // Relative weights: with a total of 12.2, the title takes about 56% of the page width
            // and each answer column about 10–12%.
            float[] columnWidthstable = new float[]{
                    6.8f,1.2f,1.5f,1.2f,1.5f
            };


            table.setWidths(columnWidthstable);
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        PdfPCell cell1 = new PdfPCell(new Paragraph("" + string, mFontNormalBold));


        PdfPCell cell3 = new PdfPCell(new Paragraph("Yes", mFontNormalBold));
        PdfPCell cell4 = new PdfPCell(new Paragraph("No", mFontNormalBold));
        PdfPCell cell5 = new PdfPCell(new Paragraph("NA", mFontNormalBold));

        PdfPCell cell6 = new PdfPCell(new Paragraph("Comments", mFontNormalBold));


        setColorInCell(cell1);

        setColorInCell(cell3);
        setColorInCell(cell4);
        setColorInCell(cell5);
        setColorInCell(cell6);

        cell3.setPaddingLeft(10);
        cell4.setPaddingLeft(10);
        cell5.setPaddingLeft(10);

        addCell(table, cell1);

        addCell(table, cell3);
        addCell(table, cell4);
        addCell(table, cell5);
        addCell(table, cell6);

        addPdfPTableInDocument(table);
    }

    /**
     * Builds one row per radio group: a 1-based number, the question from the tag, Yes/No/NA
     * marks, and the matching comment. The whole table is added to the document once, after the
     * loop.
     */
    void addCellInRadioGroup(PdfPTable table,Image imgYes, Image imgNO) {

        for(int i=0;i<mRadioGroupArrayList.size();i++) {

            PdfPCell cell0 = new PdfPCell(new Paragraph("" + "\n"+(i+1), mFontNormal));
            PdfPCell cell1 = new PdfPCell(new Paragraph("" + "\n"+mRadioGroupArrayList.get(i).getTag(), mFontNormal));

            setColorInCell(cell0); setColorInCell(cell1);
            PdfPCell cell2 = null, cell3 = null, cell4 = null;
            // The view id serves as the answer code: 0 ticks nothing, 1 ticks Yes, 2 ticks No and
            // 3 ticks NA. Any other id leaves all three mark cells null, and addCell then adds
            // fewer than six cells for that row.
            switch (mRadioGroupArrayList.get(i).getId()) {
                case 0:
                    cell2 = new PdfPCell(imgNO);
                    cell3 = new PdfPCell(imgNO);
                    cell4 = new PdfPCell(imgNO);
                    break;
                case 1:
                    cell2 = new PdfPCell(imgYes);
                    cell3 = new PdfPCell(imgNO);
                    cell4 = new PdfPCell(imgNO);
                    break;
                case 2:
                    cell2 = new PdfPCell(imgNO);
                    cell3 = new PdfPCell(imgYes);
                    cell4 = new PdfPCell(imgNO);
                    break;
                case 3:
                    cell2 = new PdfPCell(imgNO);
                    cell3 = new PdfPCell(imgNO);
                    cell4 = new PdfPCell(imgYes);
                    break;

                default:
                    break;
            }
            // Reads the comment at the same index i, so the detail list must line up one-to-one
            // with the radio groups.
            PdfPCell cell6 = new PdfPCell(new Paragraph("" + "\n"+mEditTextDetailArrayList.get(i).getText().toString(), mFontNormal));

            setColorInCell(cell2); setColorInCell(cell3); setColorInCell(cell4); setColorInCell(cell6);


            addCell(table, cell0);
            addCell(table, cell1);
            addCell(table, cell2);
            addCell(table, cell3);
            addCell(table, cell4);
            addCell(table, cell6);
        }
        addPdfPTableInDocument(table);



    }

    /**
     * Ignores null tables and cells, which is how the unmatched switch cases elsewhere add
     * nothing; other exceptions are only logged.
     */
    void addCell(PdfPTable table, PdfPCell cell) {
        if (table != null && cell != null) {
            try {
                table.addCell(cell);
            } catch (Exception e) {
                Log.i("TAG", "" + e.getMessage().toString());
            }
        }
    }

    /**
     * Adds a label cell and a signature cell in a two-column row, then writes the table.
     */
    void addCellInSignature(PdfPTable table, Image signatureimage) {
        PdfPCell cell1 = new PdfPCell(new Paragraph("\nsignature :", mFontNormal));

        PdfPCell cell2;
        // A null image still gets an empty cell, so the two-column row stays complete.
        if (signatureimage != null) {
            cell2 = new PdfPCell(signatureimage);
        } else {
            cell2 = new PdfPCell();
        }

        setColorInCell(cell1);
        setColorInCell(cell2);
        addCell(table, cell1);
        addCell(table, cell2);
        addPdfPTableInDocument(table);
    }

    /**
     * Adds eight cells: YES and NO, each with a mark, then two blank label cells paired with empty
     * cells.
     */
    void addCellInSecondFourth(PdfPTable table, Image imgYes, Image imgNO, int immediatecontrolID) {
        PdfPCell cell1 = new PdfPCell(new Paragraph("" + "\nYES", mFontNormal));

        PdfPCell cell3 = new PdfPCell(new Paragraph("" + "\nNO", mFontNormal));
        PdfPCell cell5 = new PdfPCell(new Paragraph("" + "", mFontNormal));
        PdfPCell cell7 = new PdfPCell(new Paragraph("" + "", mFontNormal));

        setColorInCell(cell1);
        setColorInCell(cell3);
        setColorInCell(cell5);
        setColorInCell(cell7);

        PdfPCell cell2 = null, cell4 = null, cell6= null, cell8= null;

        // 0 ticks neither, 1 ticks YES and 2 ticks NO; other values leave both mark cells null so
        // they are skipped.
        switch (immediatecontrolID) {
            case 0:
                cell2 = new PdfPCell(imgNO);
                cell4 = new PdfPCell(imgNO);
                break;
            case 1:
                cell2 = new PdfPCell((imgYes));
                cell4 = new PdfPCell((imgNO));
                break;
            case 2:
                cell2 = new PdfPCell((imgNO));
                cell4 = new PdfPCell((imgYes));
                break;
            default:
                break;

        }
        cell6 = new PdfPCell();
        cell8 = new PdfPCell();
        setColorInCell(cell2);
        setColorInCell(cell4);
        setColorInCell(cell6);
        setColorInCell(cell8);

        addCell(table, cell1);
        addCell(table, cell2);

        addCell(table, cell3);
        addCell(table, cell4);

        addCell(table, cell5);
        addCell(table, cell6);

        addCell(table, cell7);
        addCell(table, cell8);

        addPdfPTableInDocument(table);
    }

    /**
     * Adds one bold-label and value row for each index from from_loop up to but not including
     * to_loop, then writes the table to the document.
     */
    void addCellInSecondTable(PdfPTable table, Image imgYes, Image imgNO, int from_loop, int to_loop) {
        for (int i =from_loop;i<to_loop;i++) {
            PdfPCell cell1 = new PdfPCell(new Paragraph(mEditTextArrayList.get(i).getTag().toString(), mFontNormalBold));
            PdfPCell cell2 = new PdfPCell(new Paragraph(mEditTextArrayList.get(i).getText().toString(), mFontNormal));

            setColorInCell(cell1);
            setColorInCell(cell2);

            addCell(table, cell1);
            addCell(table, cell2);
        }
        addPdfPTableInDocument(table);
    }

    /**
     * Adds a four-level rating row of Extreme, High, Moderate and Low, each followed by its mark
     * cell.
     */
    void addCellInThird(PdfPTable table, Image imgYes, Image imgNo, int extremehighmodlowID) {
        PdfPCell cell1 = new PdfPCell(new Paragraph("" + "\nExtreme", mFontNormal));

        PdfPCell cell3 = new PdfPCell(new Paragraph("" + "\nHigh", mFontNormal));
        PdfPCell cell5 = new PdfPCell(new Paragraph("" + "\nModerate", mFontNormal));
        PdfPCell cell7 = new PdfPCell(new Paragraph("" + "\nLow", mFontNormal));


        setColorInCell(cell1);
        setColorInCell(cell3);
        setColorInCell(cell5);
        setColorInCell(cell7);

        PdfPCell cell2 = null, cell4 = null, cell6= null, cell8= null;

        // 0 ticks none, and 1 to 4 tick one level in display order; for example, 3 puts imgYes
        // beside Moderate and imgNo on the other three.
        switch (extremehighmodlowID) {
            case 0:
                cell2 = new PdfPCell(imgNo);
                cell4 = new PdfPCell(imgNo);
                cell6 = new PdfPCell(imgNo);
                cell8 = new PdfPCell(imgNo);
                break;
            case 1:
                cell2 = new PdfPCell((imgYes));
                cell4 = new PdfPCell((imgNo));
                cell6 = new PdfPCell((imgNo));
                cell8 = new PdfPCell((imgNo));
                break;
            case 2:
                cell2 = new PdfPCell((imgNo));
                cell4 = new PdfPCell((imgYes));
                cell6 = new PdfPCell((imgNo));
                cell8 = new PdfPCell((imgNo));
                break;
            case 3:
                cell2 = new PdfPCell((imgNo));
                cell4 = new PdfPCell((imgNo));
                cell6 = new PdfPCell((imgYes));
                cell8 = new PdfPCell((imgNo));
                break;
            case 4:
                cell2 = new PdfPCell((imgNo));
                cell4 = new PdfPCell((imgNo));
                cell6 = new PdfPCell((imgNo));
                cell8 = new PdfPCell((imgYes));
                break;

            default:
                break;

        }

        setColorInCell(cell2);
        setColorInCell(cell4);
        setColorInCell(cell6);
        setColorInCell(cell8);

        addCell(table, cell1);
        addCell(table, cell2);

        addCell(table, cell3);
        addCell(table, cell4);

        addCell(table, cell5);
        addCell(table, cell6);

        addCell(table, cell7);
        addCell(table, cell8);

        addPdfPTableInDocument(table);
    }

    /**
     * Writes a finished table into the open document at once; a DocumentException is printed and
     * layout goes on with the next table.
     */
    public void addPdfPTableInDocument(PdfPTable table) {
        try {
            mDocument.add(table);
        } catch (DocumentException e) {
            e.printStackTrace();

        }
    }

    /**
     * Gives every cell the same look: only the top and bottom borders have width, drawn white on
     * top and black below, which shows as horizontal rules between rows.
     */
    public void setColorInCell(PdfPCell cell) {
        if (cell != null) {
            try {
                cell.setBorderColorLeft(BaseColor.WHITE);
                cell.setBorderColorRight(BaseColor.WHITE);
                cell.setBorderColorTop(BaseColor.WHITE);
                cell.setBorderColorBottom(BaseColor.BLACK);


                cell.setBackgroundColor(BaseColor.WHITE);
                cell.setBorderWidthTop(1);
                cell.setBorderWidthRight(0);
                cell.setBorderWidthBottom(1);
                cell.setBorderWidthLeft(0);


                // 20 points above and below the content spaces out rows, including those holding
                // check images.
                cell.setPaddingBottom(20);
                cell.setPaddingTop(20);
            } catch (Exception e) {
                Log.i("TAG", "" + e.getMessage().toString());
            }
        }
    }

    /**
     * Puts a shared font back to black so that later users of the same Font object are not
     * coloured.
     */
    public void reSetColor(Font fontHeadingBold) {
        fontHeadingBold.setColor(BaseColor.BLACK);
    }

    /**
     * Sets up the A4 document and its output file. Every exception is logged and swallowed, so
     * callers must check isOpen.
     */
    public void createPdfDoc() {
        try {
            mDocument = new Document();
            mDocument.setPageSize(PageSize.A4);
            mFile = CommonMethods.createFileWithName(mContext, mNameOfPdfFile , ".pdf");
            FileOutputStream fOut = new FileOutputStream(mFile);
            // getInstance binds the document to the file stream; the document must then be opened
            // before any content can be added.
            PdfWriter pdfWriter = PdfWriter.getInstance(mDocument, fOut);
            //open the mDocument
            mDocument.open();
        } catch (DocumentException de) {
            Log.e(TAG, "" + de);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "" + e);
        } catch (Exception e) {
            Log.e(TAG, "" + e);
        }
    }

    /**
     * Closing finishes the PDF that the bound PdfWriter is writing to mFile; it runs even when
     * generatePDF stopped early.
     */
    public void closePdfDoc() {
        if (mDocument != null)
            mDocument.close();
    }

}
