/*
 * Renders a hazard controls checklist into an A4 PDF on a background thread, then passes the file
 * to Share.sendEmail. The constructor copies the hazard text fields and radio groups. onPreExecute
 * shows a progress dialog; doInBackground opens the document, writes four tables and two warning
 * paragraphs in turn, and closes it; onPostExecute dismisses the dialog and e-mails the file.
 * mDocument and mFile are shared across these steps, and each table helper appends straight to
 * mDocument, so the call order in generatePDF is the order on the page.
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
 * 
 * Builds the hazard controls list report as a PDF from the entered hazards
 * and their Y/N answers, then shares the file by e-mail.
 */  
public class HazardControlsListReportPdfAsyncTask extends AsyncTask<Void, Void, Void>{

	/**
	 * The iText document that every table helper writes into; if it is null or not open,
	 * createPdfDoc failed.
	 */
	private Document mDocument;
	/**
	 * Set in createPdfDoc and cleared in doInBackground when the document could not be opened; the
	 * report is e-mailed only when this is non-null.
	 */
	private File mFile;

	/**
	 * Base name for the output file, also appended to the e-mail subject.
	 */
	private String mNameOfPdfFile = "HazardControlsListReport";
	private String TAG = getClass().getName();

	private Activity mContext;
	private ProgressDialog mProgressDialog=null;
	private ArrayList<EditText> mEditTextArrayList;
	private ArrayList<RadioGroup> mRadioGroupArrayList;
	/**
	 * Radio group id for the PPE question: 1 ticks Y, 2 ticks N, and 0 leaves both unticked.
	 */
	private int mPPERadioGroupId;
	private String mShowPdfFilePath="";  
	SharedPreferences pref;

	/**
	 * Turned red in generatePDF before the No and DO NOT PROCEED chunks are built.
	 */
	private Font mFontNormalBoldRED = new Font(Font.FontFamily.TIMES_ROMAN, 12,
			Font.BOLD);
	private Font mFontHeadingBold =new Font(Font.FontFamily.TIMES_ROMAN, 15, Font.BOLD);
	/**
	 * This font is shared and mutable: addCellInFirst switches it to white for the black header
	 * row, then back to black.
	 */
	private Font mFontNormalBold =new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD);
	private Font mFontNormal =new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL);


	public HazardControlsListReportPdfAsyncTask(Activity context,ArrayList<EditText> editTextTableData,
			ArrayList<RadioGroup> radiogrouparraylist,
			int pperadiogroupid) {
		mContext=context;
		// The lists are copied, so later adds or removals in the caller's lists don't change the
		// rows. The EditText and RadioGroup objects are still shared, so their text and ids are
		// read when the PDF is generated.
		mEditTextArrayList=new ArrayList<EditText>();
		mRadioGroupArrayList=new ArrayList<RadioGroup>();
		mEditTextArrayList.addAll(editTextTableData);
		mRadioGroupArrayList.addAll(radiogrouparraylist);
		mPPERadioGroupId=pperadiogroupid;
		pref = mContext.getSharedPreferences(mContext.getString(R.string.PREFS_NAME), 0);

	}



	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// This dialog is dismissed in onPostExecute whether or not a file was produced.
		mProgressDialog=ProgressDialog.show(mContext, "", "Loading...", true);
	}


	@Override
	protected Void doInBackground(Void... params) {

		createPdfDoc();
		// createPdfDoc catches its own exceptions, so this check is the only sign that it failed.
		// mFile may already name a created file, and nulling it stops onPostExecute from sending
		// it.
		if (mDocument == null || !mDocument.isOpen()) {
			mFile = null;
			return null;
		}
		generatePDF();

		// Closing finishes the PDF, which must happen before onPostExecute attaches the file to
		// the e-mail.
		closePdfDoc();
		return null;
	}

	@SuppressWarnings("deprecation")
	private void generatePDF() { 

		try {
			PdfPTable tableFirst;
			PdfPTable tableSecond;
			PdfPTable tableThird;
			PdfPTable tableFourth;

			Paragraph bottom_Paragraph_Second;


			Bitmap bitmapYes = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.pdf_check);
			Bitmap bitmapNo = BitmapFactory.decodeResource(mContext.getResources(),
					R.drawable.pdf_uncheck);

			Chunk chunk1;
			Chunk chunk2;
			Chunk chunk3;
			Chunk chunk4;

			Image imgYes = null;
			Image imgNO = null;

			ByteArrayOutputStream streamYes = new ByteArrayOutputStream();
			// Each side is halved with integer division, so a 41x41 drawable becomes 20x20. The
			// bitmap is then re-encoded as JPEG at quality 80 so that iText can load it from
			// bytes.
			bitmapYes=Bitmap.createScaledBitmap(bitmapYes, bitmapYes.getWidth()/2, bitmapYes.getHeight()/2, false);
			
			bitmapYes.compress(Bitmap.CompressFormat.JPEG, 80, streamYes);

			// A failure here is only printed, and imgYes stays null.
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
			bitmapNo=Bitmap.createScaledBitmap(bitmapNo, bitmapNo.getWidth()/2, bitmapNo.getHeight()/2, false);
			bitmapNo.compress(Bitmap.CompressFormat.JPEG, 80, streamNO);
			
			try {
				imgNO = Image.getInstance(streamNO.toByteArray());
			} catch (BadElementException e) {
				e.printStackTrace();
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// Widths are relative: 0.5, 4.0 and 1.0 sum to 5.5, so the number column gets about
			// 9.1% of the page width and the answer column about 18.2%.
			tableFirst = new PdfPTable(3);
			tableFirst.setWidthPercentage(100f);
			// The colour is set before the chunks that use this font are created further down.
			mFontNormalBoldRED.setColor(BaseColor.RED);
			tableFirst.setWidths(new float[]{0.5f, 4.0f, 1.0f});

			addCellInFirst(tableFirst);
			// Second table: a header row that puts Y and N labels above the answer columns.
			tableSecond=new PdfPTable(4);
			tableSecond.setWidthPercentage(100f);

			tableSecond.setWidths(new float[]{1.0f, 4.0f, 0.5f, 0.5f});
			addHeaderCellInSecondTable(tableSecond);

			tableThird=new PdfPTable(4);
			tableThird.setWidthPercentage(100f);

			tableThird.setWidths(new float[]{0.5f, 4.0f, 0.5f, 0.5f});

			addCellInThird(tableThird, imgYes, imgNO);

			tableFourth=new PdfPTable(4);
			tableFourth.setWidthPercentage(100f);

			tableFourth.setWidths(new float[]{4.f, 0.5f, 0.5f, 0.5f});

			// Last table: a single PPE row whose ticks come from mPPERadioGroupId.
			addCellIntableFourth(tableFourth, imgYes, imgNO, mPPERadioGroupId);

			// The warning is built from chunks so that No and DO NOT PROCEED print in red while
			// the rest stays bold black.
			Paragraph bottom_Paragraph_first = new Paragraph();
			
			 chunk1 = new Chunk("If you ticked", mFontNormalBold);
			 chunk2 = new Chunk(" No ", mFontNormalBoldRED);
			 chunk3 = new Chunk("for any hazard on this page -", mFontNormalBold);
			 chunk4 = new Chunk(" DO NOT PROCEED.", mFontNormalBoldRED);
			
			bottom_Paragraph_Second = new Paragraph(
							"Contact your supervisor/manager. Your task SWMS must be reviewed.", mFontNormalBold);

			try {
				bottom_Paragraph_first.add(chunk1);
				bottom_Paragraph_first.add(chunk2);
				bottom_Paragraph_first.add(chunk3);
				bottom_Paragraph_first.add(chunk4);

				mDocument.add(bottom_Paragraph_first);

				mDocument.add(bottom_Paragraph_Second);

			} catch (DocumentException e1) {
				e1.printStackTrace();
			}

		} catch (DocumentException e) {

			// Reached when setWidths rejects a width array; the tables and paragraphs after that
			// point are then skipped.
			Log.e(TAG, "" + e);
		} 
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		mProgressDialog.dismiss();
		// The subject is the shared report prefix plus the file's base name, with an empty body.
		if (mFile != null)
			Share.sendEmail(mContext, CommonVariables.REPORT_EMAIL_SUBJ + mNameOfPdfFile, "",
					mFile);
	}

	/**
	 * Header row of three white-on-black cells. setColorInCell gives each cell a white background,
	 * so the black backgrounds must be set after it.
	 */
	private void addCellInFirst(PdfPTable table) {

		mFontNormalBold.setColor(BaseColor.WHITE);
		PdfPCell cell1 = new PdfPCell(new Paragraph("Hazard No.", mFontNormalBold));

		PdfPCell cell2 = new PdfPCell(new Paragraph("List hazards and controls", mFontNormalBold));

		PdfPCell cell3 = new PdfPCell(new Paragraph("Is the risk controlled?", mFontNormalBold));

		setColorInCell(cell1);
		setColorInCell(cell2);
		setColorInCell(cell3);

		cell1.setBackgroundColor(BaseColor.BLACK);
		cell2.setBackgroundColor(BaseColor.BLACK);
		cell3.setBackgroundColor(BaseColor.BLACK);

		table.addCell(cell1);
		table.addCell(cell2);
		table.addCell(cell3);

		try {
			mDocument.add(table);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
		// The shared bold font is restored to black so that later rows and the warning text don't
		// print white.
		mFontNormalBold.setColor(BaseColor.BLACK);
	}

	private void addCellIntableFourth(PdfPTable table, Image imgYes,
			Image imgNO, int pperadiogroupid) {

		PdfPCell cell1 = new PdfPCell(new Paragraph("\nDo I have appropriate PPE for the task?", mFontNormalBold));
		// A blank cell that fills the second column, keeping the two image cells in the last two
		// columns.
		PdfPCell cell2 = new PdfPCell(new Paragraph("\n", mFontNormal));
		setColorInCell(cell1);
		setColorInCell(cell2);

		PdfPCell cell3 =null;
		PdfPCell cell4 =null;
		// Id 1 gives a tick under Y and none under N, id 2 the reverse, and id 0 two empty boxes.
		switch (pperadiogroupid) {

		case 0:
		{
			cell3 = new PdfPCell(imgNO);
			cell4 = new PdfPCell(imgNO);
		}
		break;

		case 1:
		{
			cell3 = new PdfPCell(imgYes);
			cell4 = new PdfPCell(imgNO);

		}
		break;

		case 2:
		{
			cell3 = new PdfPCell(imgNO);
			cell4 = new PdfPCell(imgYes);

		}
		break;

		default:
			break;
		}
		setColorInCell(cell3);
		setColorInCell(cell4);

		table.addCell(cell1);
		table.addCell(cell2);
		table.addCell(cell3);
		table.addCell(cell4);

		try {
			mDocument.add(table);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	private void addCellInThird(PdfPTable table, Image imgYes, Image imgNO) {
		// Adds one row per hazard field, numbered from 1. Index i also reads mRadioGroupArrayList,
		// so that list needs at least as many entries as mEditTextArrayList.
		for (int i = 0; i <mEditTextArrayList.size(); i++) {

			// The leading newline adds a blank line above the text for vertical spacing.
			PdfPCell cell1 = new PdfPCell(new Paragraph("\n"+ String.valueOf(i+1),mFontNormalBold));
			PdfPCell cell2 = new PdfPCell(new Paragraph("\n" + mEditTextArrayList.get(i).getText(), mFontNormal));
			setColorInCell(cell1);
			setColorInCell(cell2);


			PdfPCell cell3 =null;
			PdfPCell cell4 =null;
			// The switch reads the group's view id, not its checked button. A group with id 2 gets
			// an empty Y box and a ticked N box.
			switch (mRadioGroupArrayList.get(i).getId()) {

			case 0:
			{
				cell3 = new PdfPCell(imgNO);
				cell4 = new PdfPCell(imgNO);
			}
			break;

			case 1:
			{
				cell3 = new PdfPCell(imgYes);
				cell4 = new PdfPCell(imgNO);

			}
			break;

			case 2:
			{
				cell3 = new PdfPCell(imgNO);
				cell4 = new PdfPCell(imgYes);

			}
			break;

			default:
				break;
			}
			setColorInCell(cell3);
			setColorInCell(cell4);

			table.addCell(cell1);
			table.addCell(cell2);
			table.addCell(cell3);
			table.addCell(cell4);
		}

		// The table is added once, after all rows are built; with no hazard fields it contains no
		// rows.
		try {
			mDocument.add(table);
		} catch (DocumentException e) {
			e.printStackTrace();
		}

	}


	public void setImageProperty(Image img) {
		img.setAlignment(Image.ALIGN_CENTER);
		img.setBorderColorBottom(BaseColor.WHITE);
		img.setBorderColorTop(BaseColor.WHITE);
		img.setBorderColorRight(BaseColor.WHITE);
		img.setBorderColorLeft(BaseColor.WHITE);
	}

	public void addHeaderCellInSecondTable(PdfPTable table){
		// Two empty cells pad the first columns so that Y and N sit over the last two.
		PdfPCell cell1 = new PdfPCell(new Paragraph("",mFontNormalBold));

		PdfPCell cell2 = new PdfPCell(new Paragraph("", mFontNormal));
		PdfPCell cell3 = new PdfPCell(new Paragraph("Y",mFontHeadingBold));
		PdfPCell cell4 = new PdfPCell(new Paragraph("N",mFontHeadingBold));

		setColorInCellWhite(cell1);
		setColorInCellWhite(cell2);
		setColorInCellWhite(cell3);
		setColorInCellWhite(cell4);

		table.addCell(cell1);
		table.addCell(cell2);
		table.addCell(cell3);
		table.addCell(cell4);
		try {
			mDocument.add(table);
		} catch (DocumentException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only the bottom border is black, and left and right widths are zero, so the rows read as
	 * separated by horizontal rules with 10pt vertical padding.
	 */
	public void setColorInCell(PdfPCell cell) {

		cell.setBorderColorLeft(BaseColor.WHITE);

		cell.setBorderColorRight(BaseColor.WHITE);
		cell.setBorderColorTop(BaseColor.WHITE);
		cell.setBorderColorBottom(BaseColor.BLACK);

		cell.setBackgroundColor(BaseColor.WHITE);

		cell.setBorderWidthTop(1.0f);
		cell.setBorderWidthRight(0.0f);
		cell.setBorderWidthBottom(1.0f);
		cell.setBorderWidthLeft(0.0f);

		cell.setPaddingBottom(10.0f);
		cell.setPaddingTop(10.0f);
	}

	/**
	 * Every border is white, so the Y/N header appears borderless.
	 */
	public void setColorInCellWhite(PdfPCell cell) {

		cell.setBorderColorLeft(BaseColor.WHITE);
		cell.setBorderColorRight(BaseColor.WHITE);
		cell.setBorderColorTop(BaseColor.WHITE);
		cell.setBorderColorBottom(BaseColor.WHITE);

		cell.setBackgroundColor(BaseColor.WHITE);

		cell.setBorderWidthTop(1.0f);
		cell.setBorderWidthRight(0.0f);
		cell.setBorderWidthBottom(1.0f);
		cell.setBorderWidthLeft(0.0f);

		cell.setPaddingBottom(5.0f);
		cell.setPaddingLeft(5.0f);
		cell.setPaddingTop(5.0f);

	}
	/**
	 * Creates a PDF Document
	 */
	public void createPdfDoc() {


		try {
			mDocument = new Document();
			// The page size must be set before open() for the first page to be A4.
			mDocument.setPageSize(PageSize.A4);

			mFile = CommonMethods.createFileWithName(mContext, mNameOfPdfFile,".pdf");
			// Only the file name is kept here, not the full path.
			mShowPdfFilePath=mFile.getName();

			FileOutputStream fOut = new FileOutputStream(mFile);
			// The writer must be attached before open() so that the document's content is written
			// to fOut.
			PdfWriter.getInstance(mDocument, fOut);
			//open the document
			mDocument.open();
		} catch (DocumentException e) {
			Log.e(TAG, "" + e);
		} catch (FileNotFoundException e) {
			Log.e(TAG, "" + e);
		} catch (Exception e) {
			Log.e(TAG, "" + e);
		}

	}
	/**
	 * Closes Pdf Document
	 */
	public void closePdfDoc() {
		// The null guard covers the case where createPdfDoc never assigned mDocument.
		if (mDocument != null) {
			mDocument.close();
		}

	}

}
