/*
 * Builds a PDF form from a list of text fields off the UI thread and then offers it for email.
 * onPreExecute shows a progress dialog; doInBackground opens the document, fills it and closes it;
 * onPostExecute dismisses the dialog and hands the file to the share dialog. The document and file
 * are fields set in createPdfDoc and read by the later steps, so createPdfDoc must run first. Each
 * field's tag becomes a label and its text the value, split into three tables by fixed index
 * ranges.
 */
package com.au.solvevex.helpers.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.EditText;

import com.au.solvevex.R;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.dialog.Share;
import com.itextpdf.text.BadElementException;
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
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;

public class SaftyInstractionPdfAsynctask extends
        AsyncTask<Void, Void, Void> {
    private Document mDocument;
    private File mFile;
    /**
     * Used both as the base name of the created file and as the suffix of the email subject.
     */
    private String mNameOfPdfFile = "Health and Safety Interactions Form";
    private String TAG = getClass().getName();
    private ProgressDialog mProgressDialog = null;
    private String mShowPdfFilePath = "";
    /**
     * The fonts are fields, so colour changes made to them last for all later uses in this task.
     */
    private Font mFontHeadingBold = new Font(
            Font.FontFamily.TIMES_ROMAN, 15, Font.BOLD);
    private Font mFontHeading = new Font(
            Font.FontFamily.TIMES_ROMAN, 15, Font.NORMAL);
    private Font mFontNormalBold = new Font(
            Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
    private Font mFontNormal = new Font(
            Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL);
    private Activity mContext;
    /**
     * Must hold at least 11 entries, because generatePDF reads indices 0 to 10 without checking
     * the size; each entry also needs a non-null tag.
     */
    private ArrayList<EditText> mEditTextArrayList;
    SharedPreferences pref;

    public SaftyInstractionPdfAsynctask(Activity context, ArrayList<EditText> editTextArrayList) {
        super();
        this.mContext = context;
        this.mEditTextArrayList = editTextArrayList;
        pref = mContext.getSharedPreferences(mContext.getString(R.string.PREFS_NAME), 0); // 0 - for private mode
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mProgressDialog = ProgressDialog.show(mContext, "", "Loading...",
                true);
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // Runs on the UI thread after doInBackground, so the dialog shown in onPreExecute is
        // always dismissed here before any sharing.
        mProgressDialog.dismiss();
        // mFile is null when the document could not be opened, so no email is offered for a file
        // with no content.
        if (mFile != null)
            Share.sendEmail(mContext,
                    CommonVariables.REPORT_EMAIL_SUBJ + mNameOfPdfFile, "", mFile);
    }

    @Override
    protected Void doInBackground(Void... params) {
        createPdfDoc();
        // Content is only added to an open document; adding to a closed or missing one would fail
        // inside generatePDF.
        if (mDocument == null || !mDocument.isOpen()) {
            mFile = null;
            return null;
        }
        generatePDF();
        // Closing finishes the PDF output, so the file is complete before onPostExecute shares it.
        closePdfDoc();
        return null;
    }

    private void generatePDF() {

        mFontHeadingBold.setColor(BaseColor.GREEN);
        Paragraph heading = new Paragraph("Health and Safety Interaction Form\n\n\n", mFontHeadingBold);
        heading.setAlignment(Element.ALIGN_LEFT);

        try {
            mDocument.add(heading);
            // The heading colour is put back to black once the heading has been written, because
            // the same font object is kept for the life of the task.
            reSetColor(mFontHeadingBold);
            mFontHeadingBold.setColor(BaseColor.BLACK);

            Bitmap bitmapYes = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_check);
            Bitmap bitmapNo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_uncheck);

            //Convert bitmap to byte array
            ByteArrayOutputStream streamYes = new ByteArrayOutputStream();
            // Both images are halved in each dimension before use, for example a 64 by 64 bitmap
            // becomes 32 by 32, then stored as JPEG at quality 80.
            bitmapYes = Bitmap.createScaledBitmap(bitmapYes, bitmapYes.getWidth() / 2, bitmapYes.getHeight() / 2, false);
            bitmapYes.compress(Bitmap.CompressFormat.JPEG, 80, streamYes);
            // Stays null if iText cannot read the bytes; the error is only printed and the build
            // goes on.
            Image imgYes = null;
            try {
                imgYes = Image.getInstance(streamYes.toByteArray());
            } catch (BadElementException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            ByteArrayOutputStream streamNO = new ByteArrayOutputStream();
            bitmapNo = Bitmap.createScaledBitmap(bitmapNo, bitmapNo.getWidth() / 2, bitmapNo.getHeight() / 2, false);
            bitmapNo.compress(Bitmap.CompressFormat.JPEG, 80, streamNO);
            Image imgNO = null;
            try {
                imgNO = Image.getInstance(streamNO.toByteArray());
            } catch (BadElementException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Two columns in a 1 to 3 ratio, so each label takes a quarter of the page width and
            // its value the remaining three quarters.
            PdfPTable tableSecond = new PdfPTable(2);
            tableSecond.setWidthPercentage(100);
            tableSecond.setWidths(new float[]{1, 3});
            // Indices 0 to 4, five label and value pairs, fill the first table.
            addCellInSecondTable(tableSecond, imgYes, imgNO, 0, 5);


            Paragraph headingIfRiskRating = new Paragraph("Observations and Discussions (Prompts for Discussion)\n", mFontHeading);
            headingIfRiskRating.setAlignment(Element.ALIGN_LEFT);
            mDocument.add(headingIfRiskRating);
            // A one-column table puts each label and each value on its own row, so the label
            // appears above its value.
            PdfPTable tableSixth = new PdfPTable(1);
            tableSixth.setWidthPercentage(100);
            float[] columnWidthstableSixth = new float[1];
            columnWidthstableSixth[0] = 1;
            tableSixth.setWidths(columnWidthstableSixth);
            // Indices 5 to 10 fill the observations table.
            addCellInSecondTable(tableSixth, imgYes, imgNO, 5, 11);

            Paragraph headingIfRiskRating1 = new Paragraph("Quality Criteria\n", mFontHeading);
            headingIfRiskRating1.setAlignment(Element.ALIGN_LEFT);
            mDocument.add(headingIfRiskRating1);
            PdfPTable tableSixth1 = new PdfPTable(1);
            tableSixth1.setWidthPercentage(100);
            float[] columnWidthstableSixth1 = new float[1];
            columnWidthstableSixth1[0] = 1;
            tableSixth.setWidths(columnWidthstableSixth1);
            // Everything from index 11 to the end of the list goes in the quality table; if the
            // list holds exactly 11 fields, the loop adds no rows and an empty table is added.
            addCellInSecondTable(tableSixth1, imgYes, imgNO, 11, mEditTextArrayList.size());
        } catch (DocumentException e) {
            Log.e(TAG, "" + e);
        }
    }

    private void addCellInSignature(PdfPTable table, Image signatureimage) {

        // The label starts with a newline so it sits lower in its cell, next to the signature
        // image.
        PdfPCell cell1 = new PdfPCell(new Paragraph("\nWorker signature :", mFontNormal));
        PdfPCell cell2;
        // With no signature image an empty cell still fills the second column, so the row stays
        // complete.
        if (signatureimage != null) {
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

    private void addCellInSecondTable(PdfPTable table, Image imgYes, Image imgNO, int from_loop, int to_loop) {
        // The range is half open: from_loop is included and to_loop is not. Each pass adds two
        // cells, which fill one row in a two-column table or two rows in a one-column table.
        for (int i = from_loop; i < to_loop; i++) {
            PdfPCell cell1 = new PdfPCell(new Paragraph("" + mEditTextArrayList.get(i).getTag().toString(), mFontNormalBold));
            PdfPCell cell2 = new PdfPCell(new Paragraph(mEditTextArrayList.get(i).getText().toString(), mFontNormal));

            setColorInCell(cell1);
            setColorInCell(cell2);

            table.addCell(cell1);
            table.addCell(cell2);
        }
        // The table is added to the document only after all its rows are in, so callers must not
        // add it again.
        addPdfPTableInDocument(table);
    }

    private void addFirstCellInTable(PdfPTable table, Image imgYes, Image imgNo, int checked_id) {
        PdfPCell cell1 = new PdfPCell(new Paragraph("\nHazard?", mFontNormal));
        PdfPCell cell2 = null;
        PdfPCell cell3 = new PdfPCell(new Paragraph("\nNear miss?", mFontNormal));
        PdfPCell cell4 = null;
        PdfPCell cell5 = new PdfPCell(new Paragraph("\n(Please tick)", mFontNormal));

        setColorInCell(cell1);
        setColorInCell(cell3);
        setColorInCell(cell5);

        // checked_id picks the ticks: 0 leaves both boxes unticked, 1 ticks only Hazard, 2 ticks
        // only Near miss.
        switch (checked_id) {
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

        // Five cells are added in order, label then box for each question and then the hint, which
        // lay out row by row according to the table's column count.
        table.addCell(cell1);
        table.addCell(cell2);
        table.addCell(cell3);
        table.addCell(cell4);
        table.addCell(cell5);
        addPdfPTableInDocument(table);
    }

    /**
     * A failure here is only printed, so the build carries on without that table.
     */
    public void addPdfPTableInDocument(PdfPTable table) {
        try {
            mDocument.add(table);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /*
     * set paragraph view
	 */
    public void setParagraph(Paragraph pg) {
        // Adds 20 points of space above the paragraph.
        pg.setSpacingBefore(20);
    }

    /*
     * set color white to table cell margin
 	 */
    public void setColorInCell(PdfPCell cell) {
        // Only the top and bottom borders have width; the top is white on a white background, so
        // each cell shows just a black line underneath it.
        cell.setBorderColorLeft(BaseColor.WHITE);
        cell.setBorderColorRight(BaseColor.WHITE);
        cell.setBorderColorTop(BaseColor.WHITE);
        cell.setBorderColorBottom(BaseColor.BLACK);
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setBorderWidthTop(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(0);
        // Twenty points of padding above and below separate the rows visibly.
        cell.setPaddingBottom(20);
        cell.setPaddingTop(20);
    }

    public void reSetColor(Font font) {
        font.setColor(BaseColor.BLACK);
    }


    /*
     * create new pdf file
     */
    public void createPdfDoc() {
        // Failures are only logged here. If the document could not be opened, doInBackground
        // skips the content and nothing is shared.
        try {
            mDocument = new Document();
            mDocument.setPageSize(PageSize.A4);
            mFile = CommonMethods.createFileWithName(mContext, mNameOfPdfFile, ".pdf");
            // Only the file name is kept here, not the full path.
            mShowPdfFilePath = mFile.getName();
            FileOutputStream fOut = new FileOutputStream(mFile);
            // The writer must be attached to the document before open, otherwise the content would
            // not be written to the file.
            PdfWriter.getInstance(mDocument, fOut);
            mDocument.open();

        } catch (DocumentException e) {
            Log.e(TAG, "" + e);
        } catch (FileNotFoundException e) {
            Log.e(TAG, "" + e);
        } catch (Exception e) {
            Log.e(TAG, "" + e);
        }
    }

    /*
     * closing pdf document
     */
    public void closePdfDoc() {
        // Guards against the case where createPdfDoc failed before a document was created.
        if (mDocument != null)
            mDocument.close();
    }
}
