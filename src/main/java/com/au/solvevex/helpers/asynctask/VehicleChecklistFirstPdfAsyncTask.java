/*
 * Builds a vehicle checklist PDF from form views on a background thread, then hands the finished
 * file to an email share step. The constructor copies the caller's lists of EditText and
 * RadioGroup views and keeps an optional signature image. doInBackground opens an A4 document on
 * external storage, and only if that worked does it write the content and close the document.
 * generatePDF lays the page out from top to bottom one table at a time, and each add helper
 * appends its table to the shared mDocument at once, so the order of the calls is the order on the
 * page. The document, the mutable fonts and the mPdfCreated flag are fields shared by all steps,
 * and onPostExecute reads the flag to choose between a failure toast and the email.
 */
package com.au.solvevex.helpers.asynctask;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.au.solvevex.R;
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

/**
 * The AsyncTask takes no parameters, reports no progress and returns no result, so success is
 * passed from the background step to onPostExecute only through mPdfCreated.
 */
public class VehicleChecklistFirstPdfAsyncTask extends AsyncTask<Void, Void, Void> {

    private Activity mContext;
    private Document mDocument;
    private File mFile;
    /**
     * Used twice: with ".pdf" added as the file name, and as the suffix of the email subject.
     */
    private String mNameOfPdfFile = "Vehicle Checklist - 1";
    private String TAG = this.getClass().getName();
    /**
     * Holds only the file name, not the full path, once createPdfDoc has run.
     */
    private String mShowPdfFilePath = "";
    /**
     * Label and value fields for the two-column block; the label comes from each view's tag and
     * the value from its text, and the last entry is printed below the signature.
     */
    private ArrayList<EditText> mFirstTableArrayList;
    /**
     * Parallel by index to mEditTextRadioGroupsArrayList: group i holds the Yes, No, NA buttons
     * for item i, in that child order.
     */
    private ArrayList<RadioGroup> mRadioGroupsArrayList = null;
    private ArrayList<EditText> mEditTextRadioGroupsArrayList = null;
    SharedPreferences pref;
    private File mFileDir;
    /**
     * Becomes true only after the document is open; it gates content generation, closing and the
     * email.
     */
    private boolean mPdfCreated = false;
    /**
     * These Font objects are shared and mutable, so a colour set on one shows in every cell that
     * uses it later.
     */
    private Font mFontHeadingBold = new Font(Font.FontFamily.HELVETICA, 14, Font.BOLD);
    private Font mFontHeadingBoldRED = new Font(Font.FontFamily.HELVETICA, 14, Font.BOLD);
    private Font mFontNormalBold = new Font(Font.FontFamily.HELVETICA, 12, Font.BOLD);
    private Font mFontNormal = new Font(Font.FontFamily.HELVETICA, 12, Font.NORMAL);
    private Image mSignatureImage = null;
    private BaseColor green = new BaseColor(115, 208, 110);
    private BaseColor red = new BaseColor(247, 62, 62);


    /**
     * The lists are copied into new ArrayLists, so later changes to the caller's lists do not
     * change which views are read. The views themselves are shared, so their text and checked
     * state are read when generation runs. A null signature gives an empty cell.
     */
    public VehicleChecklistFirstPdfAsyncTask(Activity context, ArrayList<EditText> ediTextTableData, ArrayList<EditText> edittextradiogroupsarraylist, ArrayList<RadioGroup> radiogroupsarraylist, Image signatureimage) {
        mContext = context;
        mFirstTableArrayList = new ArrayList<>();
        mFirstTableArrayList.addAll(ediTextTableData);
        mRadioGroupsArrayList = new ArrayList<>();
        mEditTextRadioGroupsArrayList = new ArrayList<>();
        mEditTextRadioGroupsArrayList.addAll(edittextradiogroupsarraylist);
        mRadioGroupsArrayList.addAll(radiogroupsarraylist);
        mSignatureImage = signatureimage;
        pref = mContext.getSharedPreferences(mContext.getString(R.string.PREFS_NAME), 0);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result) {
        super.onPostExecute(result);
        if (!mPdfCreated) {
            Toast.makeText(mContext, "Unable to create the PDF file.", Toast.LENGTH_LONG).show();
            return;
        }
        Share.sendEmail(mContext, CommonVariables.REPORT_EMAIL_SUBJ + mNameOfPdfFile, "", mFile);
    }

    @Override
    protected Void doInBackground(Void... voids) {
        // createPdfDoc must run first because it creates mDocument, which every add helper writes
        // into.
        createPdfDoc();
        if (mPdfCreated) {
            generatePDF();
            closePdfDoc();
        }
        return null;
    }

    private void generatePDF() {
        try {
            Bitmap bitmapSaftey = null;
            bitmapSaftey = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.safety_essentials);
            ByteArrayOutputStream streamSaftey = null;
            streamSaftey = new ByteArrayOutputStream();
            // Forced to 60 by 60 whatever the source aspect ratio, and then stored as a JPEG at
            // quality 100 for iText to read back as an Image.
            bitmapSaftey = Bitmap.createScaledBitmap(bitmapSaftey, 60, 60, false);
            bitmapSaftey.compress(Bitmap.CompressFormat.JPEG, 100, streamSaftey);
            Image imgSaftey = null;
            try {
                imgSaftey = Image.getInstance(streamSaftey.toByteArray());
            } catch (BadElementException e) {
                e.printStackTrace();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Sets the two title colours before their headings are added.
            mFontHeadingBold.setColor(green);
            mFontHeadingBoldRED.setColor(red);
            addCellInSingleHeading(mFontHeadingBold, "Pool Car Pre-Travel Safety Checklist\n\n", imgSaftey, BaseColor.WHITE);
            addCellInSingleHeading(mFontHeadingBoldRED, "Part 1 - Are You Fit To Drive?\n\n", null, BaseColor.WHITE);
            // The same font is later used for the labels in the green cells, so after the title it
            // is switched back to black.
            reSetColor(mFontHeadingBold);
            addCellInSingleHeading(mFontNormalBold, "\u2022 Please complete Part1 of this checklist whey you sign the vehicle out at Reception.\n\n", null, BaseColor.WHITE);
            addCellInSingleHeading(mFontNormalBold, "\u2022 Please return this COMPLETED Section to Reception PRIOR to taking the vehicle keys.\n\n", null, BaseColor.WHITE);
            addCellInSingleHeading(mFontNormalBold, "\u2022 If any item is checked \u201CNo\u201D you are deemed unfit to drive the vehicle.\n\n", null, BaseColor.WHITE);

            Bitmap bitmapYes = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_check);
            Bitmap bitmapNo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_uncheck);


            ByteArrayOutputStream streamYes = null;
            streamYes = new ByteArrayOutputStream();
            // Integer division by 3, so a 90 by 75 bitmap becomes 30 by 25. The marks are then
            // stored as JPEG at quality 80.
            bitmapYes = Bitmap.createScaledBitmap(bitmapYes, bitmapYes.getWidth() / 3, bitmapYes.getHeight() / 3, false);
            bitmapYes.compress(Bitmap.CompressFormat.JPEG, 80, streamYes);
            Image imgYes = null;


            try {
                imgYes = Image.getInstance(streamYes.toByteArray());
            } catch (Exception e) {
            }

            ByteArrayOutputStream streamNO = null;
            streamNO = new ByteArrayOutputStream();
            bitmapNo = Bitmap.createScaledBitmap(bitmapNo, bitmapNo.getWidth() / 3, bitmapNo.getHeight() / 3, false);
            bitmapNo.compress(Bitmap.CompressFormat.JPEG, 80, streamNO);
            Image imgNO = null;
            try {
                imgNO = Image.getInstance(streamNO.toByteArray());
            } catch (Exception e) {
            }

            // Widths 1.5 and 3 give the label column one third of the page width (1.5 of 4.5).
            PdfPTable tableSecond = new PdfPTable(2);
            tableSecond.setWidthPercentage(100);
            float[] columnWidthstableSecond = new float[]{1.5f, 3f};
            tableSecond.setWidths(columnWidthstableSecond);
            // Covers indices 0 to size minus 2, which holds the last entry back for the block
            // below the signature.
            addCellInSecondTable(tableSecond, imgYes, imgNO, 0, mFirstTableArrayList.size() - 1);


            PdfPTable tableSignature = new PdfPTable(2);
            tableSignature.setWidthPercentage(100);
            float[] columnWidthstableSignature = new float[]{1.5f, 3f};
            tableSignature.setWidths(columnWidthstableSignature);
            addCellInSignature(tableSignature, mSignatureImage);


            PdfPTable tableSecondExtra = new PdfPTable(2);
            tableSecondExtra.setWidthPercentage(100);
            float[] columnWidthstableSecondExtra = new float[]{1.5f, 3f};
            tableSecondExtra.setWidths(columnWidthstableSecondExtra);
            // Only the last entry, placed below the signature. This needs at least one entry,
            // since with an empty list the loop would start at index -1.
            addCellInSecondTable(tableSecondExtra, imgYes, imgNO, mFirstTableArrayList.size() - 1, mFirstTableArrayList.size());


            PdfPTable tableCheckIteamHeading = new PdfPTable(6);
            tableCheckIteamHeading.setWidthPercentage(100);
            // Columns are item number, check item, Yes, No, NA and Comments. Widths 1,3,1,1,1,2
            // add up to 9, so Comments gets 2/9, about 22%. Every six-column table uses the same
            // widths, so the columns line up across the separate tables.
            float[] columnWidthstableCheckIteamHeading = new float[]{1f, 3f, 1f, 1f, 1f, 2f};
            tableCheckIteamHeading.setWidths(columnWidthstableCheckIteamHeading);
            addCellInCheckIteamHeading(tableCheckIteamHeading);

            PdfPTable tableAreYouFitToDrive = new PdfPTable(6);
            tableAreYouFitToDrive.setWidthPercentage(100);
            float[] columnWidthstableAreYouFitToDrive = new float[]{1f, 3f, 1f, 1f, 1f, 2f};
            tableAreYouFitToDrive.setWidths(columnWidthstableAreYouFitToDrive);
            addCellInIteamHeading(tableAreYouFitToDrive, 1, "Are you fit to drive?");

            PdfPTable tableShowData = new PdfPTable(6);
            tableShowData.setWidthPercentage(100);
            float[] columnWidthstableShowData = new float[]{1f, 3f, 1f, 1f, 1f, 2f};
            tableShowData.setWidths(columnWidthstableShowData);
            // Indices 0 to 4 become rows 1.1 to 1.5.
            addCellInShowData(tableShowData, 1, imgYes, imgNO, 0, 5);

            PdfPTable tableShowSectionData = new PdfPTable(6);
            tableShowSectionData.setWidthPercentage(100);
            float[] columnWidthstableShowSectionData = new float[]{1f, 3f, 1f, 1f, 1f, 2f};
            tableShowSectionData.setWidths(columnWidthstableShowSectionData);
            // Index 5 becomes the sub-heading row "1.6" without marks, and indices 6 to 10 become
            // its unnumbered items.
            addCellInSectionData(tableShowSectionData, 1, imgYes, imgNO, 5, 11);

            PdfPTable tableJourneyPlanning = new PdfPTable(6);
            tableJourneyPlanning.setWidthPercentage(100);
            float[] columnWidthstableJourneyPlanning = new float[]{1f, 3f, 1f, 1f, 1f, 2f};
            tableJourneyPlanning.setWidths(columnWidthstableJourneyPlanning);
            addCellInIteamHeading(tableJourneyPlanning, 2, "Journey planning");




            PdfPTable tableShowDataJourneyPlanning = new PdfPTable(6);
            tableShowDataJourneyPlanning.setWidthPercentage(100);
            float[] columnWidthstableShowDataJourneyPlanning = new float[]{1f, 3f, 1f, 1f, 1f, 2f};
            tableShowDataJourneyPlanning.setWidths(columnWidthstableShowDataJourneyPlanning);
            // Runs from index 11 to the end of the list, numbered 2.1, 2.2 and on, because the row
            // counter restarts in each call. The radio group list must be at least as long as the
            // EditText list.
            addCellInShowData(tableShowDataJourneyPlanning, 2, imgYes, imgNO, 11, mEditTextRadioGroupsArrayList.size());

        } catch (DocumentException de) {
            Log.e(TAG, "" + de);
        }

    }

    /**
     * Emits a two-column row with widths 4:1: text on the left and an optional image, or an empty
     * cell, on the right.
     */
    private void addCellInSingleHeading(Font font, String text, Image img, BaseColor baseColor) {
        PdfPTable table = new PdfPTable(2);
        table.setWidthPercentage(100);
        try {
            table.setWidths(new float[]{4f, 1f});
        } catch (DocumentException e) {
        }
        PdfPCell cell1 = new PdfPCell(new Paragraph(text, font));
        PdfPCell cell2;
        if (img != null)
            cell2 = new PdfPCell(img);
        else
            cell2 = new PdfPCell();

        // This is a reference comparison, so only the BaseColor.BLACK constant picks the separator
        // style. Every call in this class passes WHITE and so gets the borderless style.
        if (baseColor == BaseColor.BLACK) {
            setColorInCell(cell1);
            setColorInCell(cell2);
        } else {
            setCellColorBase(cell1);
            setCellColorBase(cell2);
        }
        addTableCell(table, cell1);
        addTableCell(table, cell2);
        addPdfPTableInDocument(table);
    }

    /**
     * All borders are white on a white background, so they don't show. The 2 point padding keeps
     * heading rows much tighter than the 20 point rows from setColorInCell.
     */
    public void setCellColorBase(PdfPCell cell) {
        cell.setBorderColorLeft(BaseColor.WHITE);
        cell.setBorderColorRight(BaseColor.WHITE);
        cell.setBorderColorTop(BaseColor.WHITE);
        cell.setBorderColorBottom(BaseColor.WHITE);
        cell.setBackgroundColor(BaseColor.WHITE);
        cell.setBorderWidthTop(1);
        cell.setBorderWidthRight(0);
        cell.setBorderWidthBottom(1);
        cell.setBorderWidthLeft(0);
        cell.setPaddingBottom(2);
        cell.setPaddingTop(2);
    }

    /**
     * Adds one six-column row per index in [from_loop, to_loop), numbered section.position with
     * position starting at 1, and then adds the table to the document.
     */
    private void addCellInShowData(PdfPTable table, int section, Image imgYes, Image imgNo, int from_loop, int to_loop) {

        int position = 1;
        for (int i = from_loop; i < to_loop; i++) {

            PdfPCell cell1 = new PdfPCell(new Paragraph("\n" + section + "." + position, mFontNormal));
            // The view's tag supplies the item label, and its typed text fills the Comments
            // column.
            PdfPCell cell2 = new PdfPCell(new Paragraph("\n" + mEditTextRadioGroupsArrayList.get(i).getTag().toString(), mFontNormal));
            PdfPCell cell3, cell4, cell5;
            PdfPCell cell6 = new PdfPCell(new Paragraph("\n" + mEditTextRadioGroupsArrayList.get(i).getText().toString(), mFontNormal));

            // The child order decides which column gets the checked image: the first child marks
            // Yes, the second No, the third NA. If none of them matches, all three show the
            // unchecked image.
            int check = mRadioGroupsArrayList.get(i).getCheckedRadioButtonId();

            // The third child is read only when the first two don't match, so groups with fewer
            // children work only while one of the first two is checked.
            if (mRadioGroupsArrayList.get(i).getChildAt(0).getId() == check) {
                cell3 = new PdfPCell(imgYes);
                cell4 = new PdfPCell(imgNo);
                cell5 = new PdfPCell(imgNo);
            } else if (mRadioGroupsArrayList.get(i).getChildAt(1).getId() == check) {
                cell3 = new PdfPCell(imgNo);
                cell4 = new PdfPCell(imgYes);
                cell5 = new PdfPCell(imgNo);
            } else if (mRadioGroupsArrayList.get(i).getChildAt(2).getId() == check) {
                cell3 = new PdfPCell(imgNo);
                cell4 = new PdfPCell(imgNo);
                cell5 = new PdfPCell(imgYes);
            } else {
                cell3 = new PdfPCell(imgNo);
                cell4 = new PdfPCell(imgNo);
                cell5 = new PdfPCell(imgNo);
            }
            // Counts only the rows of this call. This is why the journey planning rows start again
            // at 2.1 even though they begin at index 11.
            position = position + 1;
            setColorInCell(cell1);
            setColorInCell(cell2);
            setColorInCell(cell3);
            setColorInCell(cell4);
            setColorInCell(cell5);
            setColorInCell(cell6);

            addTableCell(table, cell1);
            addTableCell(table, cell2);
            addTableCell(table, cell3);
            addTableCell(table, cell4);
            addTableCell(table, cell5);
            addTableCell(table, cell6);
        }
        addPdfPTableInDocument(table);
    }

    /**
     * A null cell is skipped rather than added, which would move the later cells of that row one
     * column to the left.
     */
    private void addTableCell(PdfPTable table, PdfPCell cell) {
        if (table != null && cell != null) {
            table.addCell(cell);
        }
    }

    /**
     * Prints a block whose first index is a numbered sub-heading with blank mark columns, followed
     * by unnumbered item rows that carry marks and comments.
     */
    private void addCellInSectionData(PdfPTable table, int section, Image imgYes, Image imgNo, int from_loop, int to_loop) {
        for (int i = from_loop; i < to_loop; i++) {

            PdfPCell cell1, cell2 = new PdfPCell(new Paragraph("\n" + mEditTextRadioGroupsArrayList.get(i).getTag().toString(), mFontNormal));
            // These stay as blank cells on the heading row; item rows replace them with mark
            // images.
            PdfPCell cell3 = new PdfPCell(new Paragraph(""));
            PdfPCell cell4 = new PdfPCell(new Paragraph(""));
            PdfPCell cell5 = new PdfPCell(new Paragraph(""));
            PdfPCell cell6;

            // The first row is the numbered sub-heading, the following rows are its items
            if (from_loop == i) {
                // The number is based on the index, not on a counter: from_loop 5 gives "1.6". It
                // continues the section only when the earlier rows covered indices 0 to from_loop
                // minus 1.
                cell1 = new PdfPCell(new Paragraph("\n" + section + "." + (from_loop + 1), mFontNormal));
                cell6 = new PdfPCell(new Paragraph("\n", mFontNormal));
            } else {
                cell1 = new PdfPCell(new Paragraph("\n", mFontNormal));
                cell6 = new PdfPCell(new Paragraph("\n" + mEditTextRadioGroupsArrayList.get(i).getText().toString(), mFontNormal));

                // The heading row's radio group is never read, so its selection has no effect on
                // the output.
                int check = mRadioGroupsArrayList.get(i).getCheckedRadioButtonId();

                if (mRadioGroupsArrayList.get(i).getChildAt(0).getId() == check) {
                    cell3 = new PdfPCell(imgYes);
                    cell4 = new PdfPCell(imgNo);
                    cell5 = new PdfPCell(imgNo);
                } else if (mRadioGroupsArrayList.get(i).getChildAt(1).getId() == check) {
                    cell3 = new PdfPCell(imgNo);
                    cell4 = new PdfPCell(imgYes);
                    cell5 = new PdfPCell(imgNo);
                } else if (mRadioGroupsArrayList.get(i).getChildAt(2).getId() == check) {
                    cell3 = new PdfPCell(imgNo);
                    cell4 = new PdfPCell(imgNo);
                    cell5 = new PdfPCell(imgYes);
                } else {
                    cell3 = new PdfPCell(imgNo);
                    cell4 = new PdfPCell(imgNo);
                    cell5 = new PdfPCell(imgNo);
                }
            }

            setColorInCell(cell1);
            setColorInCell(cell2);
            setColorInCell(cell3);
            setColorInCell(cell4);
            setColorInCell(cell5);
            setColorInCell(cell6);

            addTableCell(table, cell1);
            addTableCell(table, cell2);
            addTableCell(table, cell3);
            addTableCell(table, cell4);
            addTableCell(table, cell5);
            addTableCell(table, cell6);
        }
        addPdfPTableInDocument(table);
    }

    /**
     * Builds a label cell and a signature cell. A null image leaves the second cell empty.
     */
    private void addCellInSignature(PdfPTable table, Image signatureimage) {
        PdfPCell cell1 = new PdfPCell(new Paragraph("\nDriver’s Signature:", mFontHeadingBold));
        PdfPCell cell2;
        if (signatureimage != null)
            cell2 = new PdfPCell(signatureimage);
        else
            cell2 = new PdfPCell();
        setColorInCell(cell1);
        setColorInCell(cell2);
        // Set after setColorInCell, which would otherwise leave the background white.
        cell1.setBackgroundColor(green);
        cell1.setPaddingLeft(10);
        addTableCell(table, cell1);
        addTableCell(table, cell2);
        addPdfPTableInDocument(table);
    }

    private void addCellInIteamHeading(PdfPTable table, int section, String heading) {
        // The section number is turned into a string by adding an empty string.
        PdfPCell cell1 = new PdfPCell(new Paragraph(section + "", mFontNormalBold));
        PdfPCell cell2 = new PdfPCell(new Paragraph(heading, mFontNormalBold));
        PdfPCell cell3 = new PdfPCell(new Paragraph("Yes", mFontNormalBold));
        PdfPCell cell4 = new PdfPCell(new Paragraph("No", mFontNormalBold));
        PdfPCell cell5 = new PdfPCell(new Paragraph("NA", mFontNormalBold));
        PdfPCell cell6 = new PdfPCell(new Paragraph("Comments", mFontNormalBold));


        setColorInCell(cell1);
        setColorInCell(cell2);
        setColorInCell(cell3);
        setColorInCell(cell4);
        setColorInCell(cell5);
        setColorInCell(cell6);
        // The left padding moves the Yes, No and NA labels toward the centre of their narrow
        // columns, where the marks appear.
        cell3.setPaddingLeft(10);
        cell4.setPaddingLeft(10);
        cell5.setPaddingLeft(10);

        addTableCell(table, cell1);
        addTableCell(table, cell2);
        addTableCell(table, cell3);
        addTableCell(table, cell4);
        addTableCell(table, cell5);
        addTableCell(table, cell6);
        addPdfPTableInDocument(table);
    }

    /**
     * Four blank cells fill the six columns, so the header row is complete and all of it is drawn.
     */
    private void addCellInCheckIteamHeading(PdfPTable table) {
        PdfPCell cell1 = new PdfPCell(new Paragraph("Item No", mFontNormalBold));
        PdfPCell cell2 = new PdfPCell(new Paragraph("Check Item", mFontNormalBold));
        PdfPCell cell3 = new PdfPCell(new Paragraph(""));
        PdfPCell cell4 = new PdfPCell(new Paragraph(""));
        PdfPCell cell5 = new PdfPCell(new Paragraph(""));
        PdfPCell cell6 = new PdfPCell(new Paragraph(""));

        setColorInCell(cell1);
        setColorInCell(cell2);
        setColorInCell(cell3);
        setColorInCell(cell4);
        setColorInCell(cell5);
        setColorInCell(cell6);

        addTableCell(table, cell1);
        addTableCell(table, cell2);
        addTableCell(table, cell3);
        addTableCell(table, cell4);
        addTableCell(table, cell5);
        addTableCell(table, cell6);
        addPdfPTableInDocument(table);
    }


    private void addCellInSecondTable(PdfPTable table, Image imgYes, Image imgNO, int from_loop, int to_loop) {

        for (int i = from_loop; i < to_loop; i++) {
            // Tag holds the heading and an optional sub-heading separated by '#'
            String[] strSplit = mFirstTableArrayList.get(i).getTag().toString().split("#");
            Paragraph lableParagraph = new Paragraph();
            // For example, the tag "Driver#Full name" gives "Driver" in bold heading type and, on
            // the next line, "Full name" in normal bold.
            Chunk headingChunk = new Chunk(strSplit[0], mFontHeadingBold);
            lableParagraph.add(headingChunk);
            try {
                // A tag without '#' gives a single element, so index 1 throws and only the heading
                // is kept. The tag "Driver#" gives the same result, because split drops trailing
                // empty strings.
                Chunk sub_headingChunk = new Chunk("\n" + strSplit[1], mFontNormalBold);
                lableParagraph.add(sub_headingChunk);
            } catch (ArrayIndexOutOfBoundsException exception) {
            }
            PdfPCell cell1 = new PdfPCell(lableParagraph);
            PdfPCell cell2 = new PdfPCell(new Paragraph(mFirstTableArrayList.get(i).getText().toString(), mFontNormal));

            setColorInCell(cell1);
            setColorInCell(cell2);
            // Applied after setColorInCell so that the label cell stays green instead of white.
            cell1.setBackgroundColor(green);
            cell1.setPaddingLeft(10);
            cell2.setPaddingLeft(10);
            addTableCell(table, cell1);
            addTableCell(table, cell2);
        }
        addPdfPTableInDocument(table);
    }


    /**
     * Each table goes into the document at once. A DocumentException is swallowed, so a table that
     * fails is simply missing from the PDF.
     */
    public void addPdfPTableInDocument(PdfPTable table) {
        try {
            mDocument.add(table);
        } catch (DocumentException e) {

        }
    }

    public void setParagraph(Paragraph pg) {
        // Adds 20 points of space above the paragraph.
        pg.setSpacingBefore(20f);
    }

    /**
     * Only the bottom border is black, which draws a rule under each row. The 20 point top and
     * bottom padding spaces the rows out, and a null cell is ignored.
     */
    public void setColorInCell(PdfPCell cell) {
        if (cell != null) {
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
    }

    public void reSetColor(Font font) {
        // Changes the shared Font object in place, so every later cell built with it is black.
        font.setColor(BaseColor.BLACK);
    }

    public void createPdfDoc() {
        try {
            mDocument = new Document();
            mDocument.setPageSize(PageSize.A4);
            // The folder sits under the external storage root. The result of mkdirs is not
            // checked; if the folder cannot be made, the FileOutputStream below throws and the
            // catch handles it.
            mFileDir = new File(Environment.getExternalStorageDirectory(), "Android/data/");
            if (!mFileDir.exists()) {
                mFileDir.mkdirs();
            }
            Log.d("PDFCreator", "PDF Path: " + mFileDir);
            // The name is fixed, and FileOutputStream truncates an existing file, so each run
            // replaces the previous PDF.
            mFile = new File(mFileDir, mNameOfPdfFile + ".pdf");
            mShowPdfFilePath = mFile.getName();
            FileOutputStream fOut = new FileOutputStream(mFile);
            // The writer must be bound to the document before open, and content can only be added
            // after open.
            PdfWriter.getInstance(mDocument, fOut);
            mDocument.open();
            // Set last, so any exception above leaves the flag false.
            mPdfCreated = true;
        } catch (DocumentException de) {
            // Failures are logged. The following content calls and the email step are then skipped.
            Log.e(TAG, "" + de);
        } catch (FileNotFoundException fnf) {
            Log.e(TAG, "" + fnf);
        } catch (Exception fnf) {
            Log.e(TAG, "" + fnf);
        }
    }

    public void closePdfDoc() {
        // Closing the document finishes writing the PDF, and it has to happen here in the
        // background step before onPostExecute attaches the file.
        if (mDocument != null)
            mDocument.close();
    }

}
