/*
 * Builds a Safe Work Method Statement PDF from the values of form views passed to the constructor,
 * then hands the file to an email share. The work runs as an Android AsyncTask. onPreExecute shows
 * a progress dialog. doInBackground opens an A4 iText document on a new file, lays out a fixed
 * sequence of tables and closes it. onPostExecute dismisses the dialog and sends the file if one
 * was produced. Each layout helper builds its PdfPTable and appends it to the shared mDocument at
 * once, so the order of calls in generatePDF is the order on the page. The helpers share mutable
 * font objects, and header routines turn a font white and back to black, so each must restore what
 * it changes.
 */
package com.au.solvevex.helpers.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.au.solvevex.R;
import com.au.solvevex.helpers.common.CommonMethods;
import com.au.solvevex.helpers.common.CommonVariables;
import com.au.solvevex.helpers.dialog.Share;
import com.itextpdf.text.BadElementException;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.Rectangle;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.util.ArrayList;

/**
 * Holds the view lists and the document for a single run; like any AsyncTask, an instance can be
 * executed only once.
 */
public class SafeWorkMethodStatementPdfAsyncTask extends AsyncTask<Void, Void, Void> {
    /**
     * Serves as the base name of the created file and as the tail of the email subject.
     */
    private String mNameOfPdfFile;
    private String TAG;
    private File mFileDir;
    /**
     * Set in createPdfDoc; cleared in doInBackground when the document failed to open, which stops
     * onPostExecute from sending anything.
     */
    private File mFile;
    private Document mDocument;

    private ProgressDialog mProgressDialog;
    private Activity mContext;

    private String mShowPdfFilePath;

    /**
     * Times Roman at 15 and 12 points. These Font objects are shared by every helper, so any
     * colour or size change made for one table carries into later ones until it is set back.
     */
    private Font mFontHeadingBold;
    private Font mFontHeadingBoldRED;
    private Font mFontHeading;
    private Font mFontNormalBold;
    private Font mFontNormal;

    private Image mSignatureImage;
    private ContentResolver mContentResolver;
    /**
     * Live views read by index only when generatePDF runs; each helper assumes a fixed size or
     * grouping, noted where it reads the list.
     */
    private ArrayList<EditText> mAdministration;
    private ArrayList<EditText> mDcoumentControl;
    private ArrayList<EditText> mWorkMethodAssess;
    private ArrayList<CheckBox> mWorkMethodAssessCheckBox;
    private ArrayList<CheckBox> mCheckBoxsArrayList;
    private ArrayList<EditText> mEdittextArrayList;
    private ArrayList<EditText> mEditTextInductionSignOf;
    private ArrayList<ImageView> mImageInductionSignOf;
    private ArrayList<RadioGroup> mRadioGroupsArrayList;
    SharedPreferences pref;

    public SafeWorkMethodStatementPdfAsyncTask(Activity context, ArrayList<EditText> admin,
                                               ArrayList<EditText> docControl,
                                               ArrayList<EditText> workMethodAssess,
                                               ArrayList<CheckBox> workMethodAssessCheckBox,
                                               ArrayList<CheckBox> checkBoxsArrayList,
                                               ArrayList<EditText> screen2EditTextArray,
                                               ArrayList<EditText> editTextArrayListSignOf,
                                               ArrayList<ImageView> imageArrayListSignOf,
                                               ArrayList<RadioGroup> radiogroupsarraylist) {

        TAG = getClass().getName();
        mNameOfPdfFile = "Safe Work Method Statement Form (SWMS)";
        mProgressDialog = null;
        mFileDir = null;
        mShowPdfFilePath = "";
        mFontHeadingBold = new Font(Font.FontFamily.TIMES_ROMAN, 15, Font.BOLD);
        mFontHeadingBoldRED = new Font(Font.FontFamily.TIMES_ROMAN, 15, Font.BOLD);
        mFontHeading = new Font(Font.FontFamily.TIMES_ROMAN, 15, Font.NORMAL);
        mFontNormalBold = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
        mFontNormal = new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL);

        mSignatureImage = null;
        mRadioGroupsArrayList = null;
        mContentResolver = null;

        // The view lists are kept by reference, so their contents are read during doInBackground,
        // not at construction time.
        this.mContext = context;
        this.mAdministration = admin;
        this.mDcoumentControl = docControl;
        this.mWorkMethodAssess = workMethodAssess;
        this.mWorkMethodAssessCheckBox = workMethodAssessCheckBox;
        this.mCheckBoxsArrayList = checkBoxsArrayList;
        this.mEdittextArrayList = screen2EditTextArray;
        this.mEditTextInductionSignOf = editTextArrayListSignOf;
        this.mImageInductionSignOf = imageArrayListSignOf;
        mContentResolver = mContext.getContentResolver();

        // Only the radio groups are copied into a new list, so later additions to or removals from
        // the caller's list do not reach this task.
        mRadioGroupsArrayList = new ArrayList<>();
        mRadioGroupsArrayList.addAll(radiogroupsarraylist);
        pref = mContext.getSharedPreferences(
                mContext.getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mProgressDialog = ProgressDialog.show(mContext, "", "Loading...", true);
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        // AsyncTask always runs onPreExecute first, so the dialog exists by the time this runs.
        mProgressDialog.dismiss();

        // mFile is null only when doInBackground found the document unopened; in that case no
        // email is composed.
        if (mFile != null) {
            // Subject is the shared report prefix followed by the form name; the body is empty and
            // the PDF goes as the attachment.
            Share.sendEmail(mContext, CommonVariables.REPORT_EMAIL_SUBJ + mNameOfPdfFile, "", mFile);
        }

    }

    @Override
    protected Void doInBackground(Void... params) {

        createPdfDoc();
        // createPdfDoc logs and swallows its own errors, so the document's open state is the only
        // sign of success; without this check the helpers would write into a missing or unopened
        // document.
        if (mDocument == null || !mDocument.isOpen()) {
            mFile = null;
            return null;
        }
        generatePDF();
        // Closing finishes and flushes the file; onPostExecute attaches it next, so it must be
        // complete before this method returns.
        closePdfDoc();

        return null;
    }

    /**
     * Lays out the sections top to bottom; reordering these calls reorders the page. Check boxes
     * 0–9, 10–18, 19–24 and 25–30 and edit texts 0–4 tie each section to fixed positions in the
     * lists.
     */
    private void generatePDF() {

        mFontHeadingBoldRED.setColor(BaseColor.RED);
        // The tick and empty-box icons are decoded once and reused for every check box and radio
        // option below.
        Bitmap bitmap_yes = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_check);
        Bitmap bitmap_no = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_uncheck);

        ByteArrayOutputStream streamYes = new ByteArrayOutputStream();
        // Halving each side and re-encoding as JPEG at quality 80 shrinks the icon; a 64×64
        // drawable, for example, becomes 32×32 before iText sees it.
        bitmap_yes = Bitmap.createScaledBitmap(bitmap_yes, bitmap_yes.getWidth() / 2, bitmap_yes.getHeight() / 2, false);
        bitmap_yes.compress(Bitmap.CompressFormat.JPEG, 80, streamYes);
        Image imgYes = null;
        try {
            // If iText rejects the bytes, the error is only printed and imgYes stays null.
            imgYes = Image.getInstance(streamYes.toByteArray());
        } catch (BadElementException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        ByteArrayOutputStream streamNO = new ByteArrayOutputStream();
        bitmap_no = Bitmap.createScaledBitmap(bitmap_no, bitmap_no.getWidth() / 2, bitmap_no.getHeight() / 2, false);
        bitmap_no.compress(Bitmap.CompressFormat.JPEG, 80, streamNO);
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


        // addCellInSingleHeading turns the shared heading font green; that colour stays until
        // addParagraphWithChunk sets the font white and then black.
        addCellInSingleHeading(mFontHeadingBold, "Safe Work Method Statement Form (SWMS)\n\n", null, BaseColor.GREEN);
        addHeaderWithBlackBack("Administration");
        // Two columns weighted 1:3, so labels take a quarter of the width and values three
        // quarters.
        PdfPTable tableAdministration = new PdfPTable(2);
        tableAdministration.setWidthPercentage(100);
        try {
            tableAdministration.setWidths(new float[]{1f, 3f});
            // addCellInAdministration appends the table itself; because it sits in this try, a
            // width error skips the whole Administration table.
            addCellInAdministration(tableAdministration);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        addHeaderWithBlackBack("Document Control");

        // These six titles share the equal column widths of addDocumentControl, so each title sits
        // over its field.
        addDocumentHeader("Revision", "Date", "Revision Details / Status", "Prepared by", "Verified / Reviewed by", "Approved by");
        addDocumentControl();

        addParagraphWithChunk("Work method assessment", " (Must be task specific only, no generic or motherhood statements will be accepted)");

        addWorkAssessHeader("Task", "Hazard", "Consequences", "Controls", "Control Hierarchy", "Risk Score");
        addWorkMethodAssess(imgYes, imgNO);

        addParagraphWithChunk("Personal protective equipment (PPE) required", "- list requirements for the Job Site");
        // PPE rows use check boxes 0 to 9; the end index is exclusive.
        addCheckBoxView(0, 10, imgYes, imgNO);
        addEditTextView(0);
        addEditTextView(1);

        addParagraphWithChunk("Training required", "- list mandatory training requirements for the Job Site / Job Activity");
        // Training uses check boxes 10 to 18.
        addCheckBoxView(10, 19, imgYes, imgNO);
        addEditTextView(2);

        addParagraphWithChunk("Permits required", "- list permits required for the Job Site prior to commencing work");
        // Permits use check boxes 19 to 24.
        addCheckBoxView(19, 25, imgYes, imgNO);
        addEditTextView(3);

        addParagraphWithChunk("H&S legislation", "- list any H&S Acts, Regulations, Standards and Codes of Practice applicable to the work");
        // Legislation uses check boxes 25 to 30 and has no free-text row after it.
        addCheckBoxView(25, 31, imgYes, imgNO);

        addParagraphWithChunk("Induction and sign off", "- Project Leader to induct all performing this work into the SWMS");

        addEditTextView(4);

        // The header must come before addInduction so the titles sit above the rows; both tables
        // use three equal columns.
        addInductionHeader("Name", "Signature", "Date");
        addInduction();
        addRiskImage();


    }

    /**
     * Opens an asset by its path inside the APK and decodes it. If opening fails, the error is
     * printed and decodeStream is given a null stream. The stream is closed here after decoding.
     */
    private Bitmap getBitmapFromAsset(String strName) {
        AssetManager assetManager = mContext.getAssets();
        InputStream istr = null;
        try {
            istr = assetManager.open(strName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        if (istr != null) {
            try {
                istr.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Appends the risk rating chart from the assets as one full-width, single-cell table at the
     * end of the form.
     */
    private void addRiskImage() {

        PdfPTable table = new PdfPTable(1);
        table.setWidthPercentage(100);
        float[] columnWidths1 = new float[]{100};

        try {
            table.setWidths(columnWidths1);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = getBitmapFromAsset("aurecon/new_risk_rating.jpg");
        ByteArrayOutputStream streamYes = new ByteArrayOutputStream();
        // Same halving and JPEG re-encoding as the check icons.
        bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, false);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, streamYes);
        Image imgRisk = null;
        try {
            imgRisk = Image.getInstance(streamYes.toByteArray());
        } catch (BadElementException e) {
            e.printStackTrace();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Rectangle rect = mDocument.getPageSize();
        // On A4, which is 595 by 842 points, the chart is scaled with its aspect ratio kept to fit
        // within 545 by 742 points.
        imgRisk.scaleToFit(rect.getWidth() - 50, rect.getHeight() - 100);

        PdfPCell cell1 = new PdfPCell(imgRisk);
        setCellColorBase(cell1);
        table.addCell(cell1);

        try {
            mDocument.add(table);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one row per signature image view. The edit-text list holds two fields per person,
     * name at 2i and date at 2i+1, so it needs twice as many entries as the image list; for i = 1
     * the row reads edit texts 2 and 3 and image 1.
     */
    private void addInduction() {

        PdfPTable table = new PdfPTable(3);
        table.setWidthPercentage(100);
        try {
            table.setWidths(new float[]{2, 2, 2});

        } catch (DocumentException e) {
            e.printStackTrace();
        }

        PdfPCell cell1, cell2, cell3;

        for (int i = 0; i < mImageInductionSignOf.size(); i++) {
            cell1 = new PdfPCell(new Paragraph(mEditTextInductionSignOf.get(i * 2).getText().toString(), mFontNormalBold));
            try {
                // The image view's tag holds the signature's path. A missing tag, or a load
                // failure, surfaces as a NullPointerException, and that row then gets an empty
                // signature cell instead of ending the table.
                cell2 = new PdfPCell(getImageFromPath(mImageInductionSignOf.get(i).getTag().toString()));
            } catch (NullPointerException ex) {
                cell2 = new PdfPCell();
            }

            cell3 = new PdfPCell(new Paragraph(mEditTextInductionSignOf.get((i * 2) + 1).getText().toString(), mFontNormalBold));

            setColorInCell(cell1);
            setColorInCell(cell2);
            setColorInCell(cell3);

            table.addCell(cell1);
            table.addCell(cell2);
            table.addCell(cell3);
        }

        try {
            mDocument.add(table);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads the picture at signaturePath through CommonMethods.getSmallBitmap, halves its size and
     * re-encodes it as JPEG at quality 80 for iText. The local variable hides the field of the
     * same name, so the field is left untouched.
     */
    public Image getImageFromPath(String signaturePath) {
        ByteArrayOutputStream signature_byteOS = null;
        Bitmap signaturebitmap = null;
        Image mSignatureImage = null;

        try {
            signaturebitmap = CommonMethods.getSmallBitmap(signaturePath, mContentResolver);
            signature_byteOS = new ByteArrayOutputStream();
            signaturebitmap = Bitmap.createScaledBitmap(signaturebitmap, signaturebitmap.getWidth() / 2, signaturebitmap.getHeight() / 2, false);
            signaturebitmap.compress(Bitmap.CompressFormat.JPEG, 80, signature_byteOS);

        } catch (NullPointerException e) {

        }

        try {
            // If the stream was never created, this throws a NullPointerException, which none of
            // these catches handle, so it reaches the caller; iText errors are only printed, and
            // null is returned.
            mSignatureImage = Image.getInstance(signature_byteOS.toByteArray());
        } catch (BadElementException e1) {
            e1.printStackTrace();
        } catch (MalformedURLException e1) {
            e1.printStackTrace();
        } catch (IOException e1) {
            e1.printStackTrace();
        }

        return mSignatureImage;
    }

    private void addInductionHeader(String name, String signature, String date) {

        PdfPTable table = new PdfPTable(3);
        table.setWidthPercentage(100);
        try {
            table.setWidths(new float[]{2, 2, 2});

        } catch (DocumentException e) {
            e.printStackTrace();
        }

        // White text on the black cells; it is reset to black at the end so the induction rows
        // that follow print in black.
        mFontNormalBold.setColor(BaseColor.WHITE);

        PdfPCell cell1 = new PdfPCell(new Paragraph(name, mFontNormalBold));
        PdfPCell cell2 = new PdfPCell(new Paragraph(signature, mFontNormalBold));
        PdfPCell cell3 = new PdfPCell(new Paragraph(date, mFontNormalBold));

        setBlackBackgroundAndPadding(cell1);
        setBlackBackgroundAndPadding(cell2);
        setBlackBackgroundAndPadding(cell3);

        table.addCell(cell1);
        table.addCell(cell2);
        table.addCell(cell3);

        try {
            mDocument.add(table);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        mFontNormalBold.setColor(BaseColor.BLACK);
    }

    /**
     * Writes check boxes start to end-1 as icon and label pairs, weighted 0.5:2 so the icon column
     * is a fifth of the width; the list must hold at least end entries.
     */
    private void addCheckBoxView(int start, int end, Image imgYes, Image imgNo) {

        PdfPTable tableWorkAssess = new PdfPTable(2);
        tableWorkAssess.setWidthPercentage(100);
        try {
            tableWorkAssess.setWidths(new float[]{0.5f, 2f});
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        PdfPCell cell1, cell2;

        for (int i = start; i < end; i++) {
            cell1 = mCheckBoxsArrayList.get(i).isChecked() ? new PdfPCell(imgYes) : new PdfPCell(imgNo);
            // The leading newline adds a blank line above each label.
            cell2 = new PdfPCell(new Paragraph("\n" + mCheckBoxsArrayList.get(i).getText().toString(), mFontNormalBold));
            setCellColorBase(cell1);
            setCellColorBase(cell2);

            tableWorkAssess.addCell(cell1);
            tableWorkAssess.addCell(cell2);
        }
        try {
            mDocument.add(tableWorkAssess);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes one free-text row: the view's tag is the label and its text is the value, both bold,
     * so every view read here must carry a tag.
     */
    private void addEditTextView(int position) {

        PdfPTable tableWorkAssess = new PdfPTable(2);
        tableWorkAssess.setWidthPercentage(100);
        try {
            tableWorkAssess.setWidths(new float[]{0.5f, 2f});
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        PdfPCell cell1, cell2;

        cell1 = new PdfPCell(new Paragraph("\n" + mEdittextArrayList.get(position).getTag().toString(), mFontNormalBold));
        cell2 = new PdfPCell(new Paragraph("\n" + mEdittextArrayList.get(position).getText().toString(), mFontNormalBold));

        setColorInCell(cell1);
        setColorInCell(cell2);

        tableWorkAssess.addCell(cell1);
        tableWorkAssess.addCell(cell2);
        try {
            mDocument.add(tableWorkAssess);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }


    /**
     * Each row uses four consecutive edit texts (task, hazard, consequences, controls), then a
     * nested table of control-hierarchy check boxes and a nested table of risk-score radio
     * options. The header adds 3 and the body adds 1, so i steps by four (0, 4, 8, …) and the list
     * size must be a multiple of four.
     */
    private void addWorkMethodAssess(Image yesImage, Image noImage) {

        PdfPTable tableWorkAssess = new PdfPTable(6);
        tableWorkAssess.setWidthPercentage(100);
        try {
            tableWorkAssess.setWidths(new float[]{1, 1, 1, 1, 2.5f, 2.5f});
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        PdfPCell cell1, cell2, cell3, cell4, cell5, cell6;

        for (int i = 0; i < mWorkMethodAssess.size(); i = i + 3) {
            // Reset on each row because the nested-table helpers leave the shared font at 8
            // points.
            mFontNormalBold.setSize(12);
            cell1 = new PdfPCell(new Paragraph(mWorkMethodAssess.get(i).getText().toString(), mFontNormalBold));
            cell2 = new PdfPCell(new Paragraph(mWorkMethodAssess.get(i + 1).getText().toString(), mFontNormalBold));
            cell3 = new PdfPCell(new Paragraph(mWorkMethodAssess.get(i + 2).getText().toString(), mFontNormalBold));
            cell4 = new PdfPCell(new Paragraph(mWorkMethodAssess.get(i + 3).getText().toString(), mFontNormalBold));
            cell5 = new PdfPCell();
            cell6 = new PdfPCell();

            // The check-box block starts at (i % 3) * 5 with five boxes per row: i = 0, 4 and 8
            // give starts 0, 5 and 10, covering boxes 0–4, 5–9 and 10–14.
            int from = i % 3;
            int to = 5;
            from = from * to;
            addWorkMethodAssessInner(cell5, from, to, yesImage, noImage);

            // The radio group index is i % 3 with one group per row: i = 0, 4 and 8 use groups 0,
            // 1 and 2.
            from = i % 3;
            to = 1;
            from = from * to;
            addWorkMethodAssessInnerRadioGroup(cell6, from, to, yesImage, noImage);

            setColorInCell(cell1);
            setColorInCell(cell2);
            setColorInCell(cell3);
            setColorInCell(cell4);
            setColorInCell(cell5);
            setColorInCell(cell6);

            tableWorkAssess.addCell(cell1);
            tableWorkAssess.addCell(cell2);
            tableWorkAssess.addCell(cell3);
            tableWorkAssess.addCell(cell4);
            tableWorkAssess.addCell(cell5);
            tableWorkAssess.addCell(cell6);
            i++;
        }

        try {
            mDocument.add(tableWorkAssess);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        // Brings the shared font back to 12 points after the last nested table left it at 8.
        mFontNormalBold.setSize(12);
    }

    /**
     * Fills cell with a two-column table of icon and label pairs for check boxes start to
     * start+sizeToAdd-1, in 8-point text. The shared font stays at 8 afterwards, so the caller has
     * to reset it.
     */
    public void addWorkMethodAssessInner(PdfPCell cell, int start, int sizeToAdd, Image yesImage, Image noImage) {

        PdfPCell cell2, cell3;

        PdfPTable table = new PdfPTable(2);
        mFontNormalBold.setSize(8);
        for (int j = start, size = start + sizeToAdd; j < size; j++) {
            cell2 = mWorkMethodAssessCheckBox.get(j).isChecked() ? new PdfPCell(yesImage) : new PdfPCell(noImage);
            cell3 = new PdfPCell(new Paragraph("\n\n" + mWorkMethodAssessCheckBox.get(j).getText().toString(), mFontNormalBold));
            setCellColorBase(cell2);
            setCellColorBase(cell3);
            table.addCell(cell2);
            table.addCell(cell3);
        }
        cell.addElement(table);
    }

    /**
     * For each group in range, lists every child as a pair: the tick icon when the child's id
     * equals the group's checked id, the empty box otherwise. With nothing selected the checked id
     * is -1, so every option shows empty. Each child's tag supplies its label.
     */
    private void addWorkMethodAssessInnerRadioGroup(PdfPCell cell, int start, int sizeToAdd, Image yesImage, Image noImage) {

        PdfPCell cell1, cell2;

        PdfPTable table = new PdfPTable(2);
        mFontNormalBold.setSize(8);
        for (int j = start, size = start + sizeToAdd; j < size; j++) {
            int sizeOfRadiogroup = mRadioGroupsArrayList.get(j).getChildCount();
            int selectedId = mRadioGroupsArrayList.get(j).getCheckedRadioButtonId();
            for (int i = 0; i < sizeOfRadiogroup; i++) {

                cell1 = (selectedId == mRadioGroupsArrayList.get(j).getChildAt(i).getId()) ? new PdfPCell(yesImage) : new PdfPCell(noImage);
                cell2 = new PdfPCell(new Paragraph("\n\n" + mRadioGroupsArrayList.get(j).getChildAt(i).getTag().toString(), mFontNormalBold));
                setCellColorBase(cell1);
                setCellColorBase(cell2);
                table.addCell(cell1);
                table.addCell(cell2);
            }


        }
        cell.addElement(table);
    }

    /**
     * Writes six fields per row. i steps by six (5 in the header plus 1 in the body), so the
     * second row reads entries 6–11 and the list size must be a multiple of six.
     */
    private void addDocumentControl() {

        PdfPTable tableDCoumentControl = new PdfPTable(6);
        tableDCoumentControl.setWidthPercentage(100);
        try {
            tableDCoumentControl.setWidths(new float[]{1, 1, 1, 1, 1, 1});
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        PdfPCell cell1, cell2, cell3, cell4, cell5, cell6;

        for (int i = 0; i < mDcoumentControl.size(); i = i + 5) {
            cell1 = new PdfPCell(new Paragraph(mDcoumentControl.get(i).getText().toString(), mFontNormalBold));
            cell2 = new PdfPCell(new Paragraph(mDcoumentControl.get(i + 1).getText().toString(), mFontNormalBold));
            cell3 = new PdfPCell(new Paragraph(mDcoumentControl.get(i + 2).getText().toString(), mFontNormalBold));
            cell4 = new PdfPCell(new Paragraph(mDcoumentControl.get(i + 3).getText().toString(), mFontNormalBold));
            cell5 = new PdfPCell(new Paragraph(mDcoumentControl.get(i + 4).getText().toString(), mFontNormalBold));
            cell6 = new PdfPCell(new Paragraph(mDcoumentControl.get(i + 5).getText().toString(), mFontNormalBold));

            setColorInCell(cell1);
            setColorInCell(cell2);
            setColorInCell(cell3);
            setColorInCell(cell4);
            setColorInCell(cell5);
            setColorInCell(cell6);

            tableDCoumentControl.addCell(cell1);
            tableDCoumentControl.addCell(cell2);
            tableDCoumentControl.addCell(cell3);
            tableDCoumentControl.addCell(cell4);
            tableDCoumentControl.addCell(cell5);
            tableDCoumentControl.addCell(cell6);
            i++;
        }
        try {
            mDocument.add(tableDCoumentControl);
        } catch (DocumentException e) {
            e.printStackTrace();
        }

    }

    /**
     * Weights 1, 1, 1, 1, 2.5 and 2.5 must match addWorkMethodAssess so titles line up. Out of a
     * total of 8, each narrow column gets 12.5% of the width and each wide one 31.25%.
     */
    private void addWorkAssessHeader(String task, String hazard, String consequences, String control, String controlHierarchy, String riskScore) {

        PdfPTable tableDCoumentControl = new PdfPTable(6);
        tableDCoumentControl.setWidthPercentage(100);
        try {
            tableDCoumentControl.setWidths(new float[]{1, 1, 1, 1, 2.5f, 2.5f});
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        // White for the titles on black, then restored to black at the end for the data rows that
        // follow.
        mFontNormalBold.setColor(BaseColor.WHITE);
        PdfPCell cell1 = new PdfPCell(new Paragraph(task, mFontNormalBold));
        PdfPCell cell2 = new PdfPCell(new Paragraph(hazard, mFontNormalBold));
        PdfPCell cell3 = new PdfPCell(new Paragraph(consequences, mFontNormalBold));
        PdfPCell cell4 = new PdfPCell(new Paragraph(control, mFontNormalBold));
        PdfPCell cell5 = new PdfPCell(new Paragraph(controlHierarchy, mFontNormalBold));
        PdfPCell cell6 = new PdfPCell(new Paragraph(riskScore, mFontNormalBold));

        setBlackBackgroundAndPadding(cell1);
        setBlackBackgroundAndPadding(cell2);
        setBlackBackgroundAndPadding(cell3);
        setBlackBackgroundAndPadding(cell4);
        setBlackBackgroundAndPadding(cell5);
        setBlackBackgroundAndPadding(cell6);

        tableDCoumentControl.addCell(cell1);
        tableDCoumentControl.addCell(cell2);
        tableDCoumentControl.addCell(cell3);
        tableDCoumentControl.addCell(cell4);
        tableDCoumentControl.addCell(cell5);
        tableDCoumentControl.addCell(cell6);
        try {
            mDocument.add(tableDCoumentControl);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        mFontNormalBold.setColor(BaseColor.BLACK);
    }

    /**
     * Black title row of six equal columns for the document control section; the font goes white
     * for these cells and back to black afterwards.
     */
    private void addDocumentHeader(String revision, String date, String details, String preparedBy, String verifiedBy, String approved) {

        PdfPTable tableDCoumentControl = new PdfPTable(6);
        tableDCoumentControl.setWidthPercentage(100);
        try {
            tableDCoumentControl.setWidths(new float[]{1, 1, 1, 1, 1, 1});
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        mFontNormalBold.setColor(BaseColor.WHITE);
        PdfPCell cell1 = new PdfPCell(new Paragraph(revision, mFontNormalBold));
        PdfPCell cell2 = new PdfPCell(new Paragraph(date, mFontNormalBold));
        PdfPCell cell3 = new PdfPCell(new Paragraph(details, mFontNormalBold));
        PdfPCell cell4 = new PdfPCell(new Paragraph(preparedBy, mFontNormalBold));
        PdfPCell cell5 = new PdfPCell(new Paragraph(verifiedBy, mFontNormalBold));
        PdfPCell cell6 = new PdfPCell(new Paragraph(approved, mFontNormalBold));

        setBlackBackgroundAndPadding(cell1);
        setBlackBackgroundAndPadding(cell2);
        setBlackBackgroundAndPadding(cell3);
        setBlackBackgroundAndPadding(cell4);
        setBlackBackgroundAndPadding(cell5);
        setBlackBackgroundAndPadding(cell6);

        tableDCoumentControl.addCell(cell1);
        tableDCoumentControl.addCell(cell2);
        tableDCoumentControl.addCell(cell3);
        tableDCoumentControl.addCell(cell4);
        tableDCoumentControl.addCell(cell5);
        tableDCoumentControl.addCell(cell6);

        try {
            mDocument.add(tableDCoumentControl);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        mFontNormalBold.setColor(BaseColor.BLACK);
    }

    /**
     * Writes a section banner: a bold 15-point heading and 12-point remarks in one paragraph,
     * white on a full-width black cell. Both shared fonts end black, which also replaces the green
     * set for the title.
     */
    private void addParagraphWithChunk(String headingText, String chunkData) {

        mFontHeadingBold.setColor(BaseColor.WHITE);
        mFontNormalBold.setColor(BaseColor.WHITE);
        Paragraph lableParagraph = new Paragraph();

        Chunk heading = new Chunk(headingText, mFontHeadingBold);
        Chunk headingChunk = new Chunk(chunkData, mFontNormalBold);

        lableParagraph.add(heading);
        lableParagraph.add(headingChunk);

        PdfPTable tableSafetyAdvice = new PdfPTable(1);
        tableSafetyAdvice.setWidthPercentage(100);
        float[] columnWidthstableFirst = new float[]{100};

        try {
            tableSafetyAdvice.setWidths(columnWidthstableFirst);
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        PdfPCell cell1 = new PdfPCell(lableParagraph);
        cell1.setBackgroundColor(BaseColor.BLACK);

        cell1.setPaddingBottom(10);
        cell1.setPaddingTop(10);
        tableSafetyAdvice.addCell(cell1);

        try {
            mDocument.add(tableSafetyAdvice);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        mFontNormalBold.setColor(BaseColor.BLACK);
        mFontHeadingBold.setColor(BaseColor.BLACK);
    }

    /**
     * Black fill with 10 points of padding above and below; callers turn the text font white first
     * so the text stays readable.
     */
    public void setBlackBackgroundAndPadding(PdfPCell cell1) {

        cell1.setBackgroundColor(BaseColor.BLACK);
        cell1.setPaddingBottom(10);
        cell1.setPaddingTop(10);
    }

    /**
     * Single full-width black banner with the heading in bold 12-point white; the shared font
     * returns to black afterwards.
     */
    private void addHeaderWithBlackBack(String heading) {
        PdfPTable tableSafetyAdvice = new PdfPTable(1);
        tableSafetyAdvice.setWidthPercentage(100);
        float[] columnWidthstableFirst = new float[]{100};

        try {
            tableSafetyAdvice.setWidths(columnWidthstableFirst);
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        mFontNormalBold.setColor(BaseColor.WHITE);
        PdfPCell cell1 = new PdfPCell(new Paragraph(heading, mFontNormalBold));
        cell1.setBackgroundColor(BaseColor.BLACK);
        cell1.setPaddingBottom(10);
        cell1.setPaddingTop(10);
        tableSafetyAdvice.addCell(cell1);

        try {
            mDocument.add(tableSafetyAdvice);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        mFontNormalBold.setColor(BaseColor.BLACK);
    }


    /**
     * Adds one row per administration field, with the tag in bold as the label and the text in
     * normal weight, then appends the table. The table passed in must have two columns for label
     * and value to pair up.
     */
    public void addCellInAdministration(PdfPTable table) {
        PdfPCell cell1, cell2;

        for (int i = 0; i < mAdministration.size(); i++) {
            cell1 = new PdfPCell(new Paragraph(mAdministration.get(i).getTag().toString(), mFontNormalBold));
            cell2 = new PdfPCell(new Paragraph(mAdministration.get(i).getText().toString(), mFontNormal));

            setColorInCell(cell1);
            setColorInCell(cell2);

            table.addCell(cell1);
            table.addCell(cell2);
        }
        try {
            mDocument.add(table);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Two cells weighted 4:1, text and an optional image. The font keeps colour afterwards. The
     * black check compares by reference against the BaseColor.BLACK constant: only that instance
     * gets the ruled style, and any other colour, such as the green title, gets the plain one.
     */
    private void addCellInSingleHeading(Font font, String value, Image printImagePath, BaseColor color) {
        PdfPTable tableReportInfo = new PdfPTable(2);
        tableReportInfo.setWidthPercentage(100);
        try {
            tableReportInfo.setWidths(new float[]{4, 1});
        } catch (DocumentException e) {
            e.printStackTrace();
        }
        font.setColor(color);
        PdfPCell cell = new PdfPCell(new Paragraph(value, font));
        PdfPCell cell2;

        if (printImagePath != null) {
            cell2 = new PdfPCell(printImagePath);
        } else {
            cell2 = new PdfPCell();
        }

        if (color == BaseColor.BLACK) {
            setColorInCell(cell);
            setColorInCell(cell2);
        } else {
            setCellColorBase(cell);
            setCellColorBase(cell2);
        }

        tableReportInfo.addCell(cell);
        tableReportInfo.addCell(cell2);
        addPdfPTableInDocument(tableReportInfo);
    }

    /**
     * Appends any table; a DocumentException is only printed.
     */
    public void addPdfPTableInDocument(PdfPTable table) {
        try {
            mDocument.add(table);
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }


    /**
     * Adds 20 points of space before the paragraph.
     */
    public void setParagraph(Paragraph pg) {
        pg.setSpacingBefore(20);
    }

    /**
     * White fill, zero-width borders and no vertical padding, so the cell shows no frame.
     */
    public void setCellColorWhite(PdfPCell cell) {
        cell.setBorderColorLeft(BaseColor.WHITE);
        cell.setBorderColorRight(BaseColor.WHITE);
        cell.setBorderColorTop(BaseColor.WHITE);
        cell.setBorderColorBottom(BaseColor.WHITE);
        cell.setBackgroundColor(BaseColor.WHITE);

        cell.setBorderWidthTop(0);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthBottom(0);
        cell.setBorderWidthLeft(0);

        cell.setPaddingBottom(0);
        cell.setPaddingTop(0);
    }

    /**
     * White fill with 1-point top and bottom borders drawn in white, so no rule shows, and 2
     * points of padding; used for icon cells and the title.
     */
    public void setCellColorBase(PdfPCell cell3) {
        cell3.setBorderColorLeft(BaseColor.WHITE);
        cell3.setBorderColorRight(BaseColor.WHITE);
        cell3.setBorderColorTop(BaseColor.WHITE);
        cell3.setBorderColorBottom(BaseColor.WHITE);
        cell3.setBackgroundColor(BaseColor.WHITE);

        cell3.setBorderWidthTop(1);
        cell3.setBorderWidthRight(0);
        cell3.setBorderWidthBottom(1);
        cell3.setBorderWidthLeft(0);

        cell3.setPaddingBottom(2);
        cell3.setPaddingTop(2);
    }

    /**
     * Same as setCellColorBase except the bottom border is black, drawing a rule under each row,
     * and the padding is 20 points above and below.
     */
    public void setColorInCell(PdfPCell cell) {
        cell.setBorderColorLeft(BaseColor.WHITE);
        cell.setBorderColorRight(BaseColor.WHITE);
        cell.setBorderColorTop(BaseColor.WHITE);
        cell.setBorderColorBottom(BaseColor.BLACK);
        cell.setBackgroundColor(BaseColor.WHITE);

        cell.setBorderWidthTop(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(0);

        cell.setPaddingBottom(20);
        cell.setPaddingTop(20);
    }

    /**
     * Sets the font back to black.
     */
    public void reSetColor(Font font) {
        font.setColor(BaseColor.BLACK);
    }

    /**
     * Creates an A4 document, a file through CommonMethods.createFileWithName, and a PdfWriter
     * bound to both, then opens the document. iText needs the writer attached before open. Any
     * failure is logged and swallowed, leaving the document unopened, which doInBackground checks.
     */
    public void createPdfDoc() {
        try {
            mDocument = new Document();
            mDocument.setPageSize(PageSize.A4);
            Log.d("PDFCreator", "PDF Path: " + mFileDir);
            mFile = CommonMethods.createFileWithName(mContext, mNameOfPdfFile, ".pdf");

            mShowPdfFilePath = mFile.getName();
            FileOutputStream fOut = new FileOutputStream(mFile);
            PdfWriter.getInstance(mDocument, fOut);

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
     * Closing the iText document writes the end of the PDF and closes the writer's output stream.
     */
    public void closePdfDoc() {
        if (mDocument != null) {
            mDocument.close();
        }
    }

}
