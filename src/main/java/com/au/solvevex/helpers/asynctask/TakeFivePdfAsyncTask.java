/*
 * Builds a hazard-check PDF report from on-screen form widgets on a background thread, then hands
 * the finished file to an email share. onPreExecute shows a blocking progress dialog,
 * doInBackground opens the document with createPdfDoc, fills it with generatePDF and closes it,
 * and onPostExecute dismisses the dialog and either reports failure or emails the file. mDocument
 * and mFile are shared state: createPdfDoc sets both and nulls both on any error, and that null is
 * what later steps check. Each table helper appends its own table to mDocument, so the call order
 * in generatePDF is the order of sections in the PDF.
 */
package com.au.solvevex.helpers.asynctask;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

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

public class TakeFivePdfAsyncTask extends AsyncTask<Void, Void, Void>
{
	private Activity mContext;
	private Document mDocument;
	private File mFile;
	private String mNameOfPdfFile;
	private String TAG = getClass().getName();
	/**
	 * One row per EditText in the first table: the widget's tag supplies the label and its text
	 * supplies the value.
	 */
	private ArrayList<EditText> mFirstTableArrayList;
	/**
	 * Each RadioGroup's tag must hold an integer answer code (0 none, 1 yes, 2 no) that
	 * addCellInThird parses.
	 */
	private ArrayList<RadioGroup> mradioGroupsArrayList;
	private int mQ3YesNoID;

	private ProgressDialog mProgressDialog = null;
	private String mShowPdfFilePath = "";

	/**
	 * Fonts are shared by every cell built from them, so changing a font's colour changes every
	 * later cell that uses it.
	 */
	private Font mFontHeadingBold = new Font(Font.FontFamily.TIMES_ROMAN, 15,
			Font.BOLD);
	private Font mFontNormalBold = new Font(Font.FontFamily.TIMES_ROMAN, 12,
			Font.BOLD);
	private Font mFontNormal = new Font(Font.FontFamily.TIMES_ROMAN, 12,
			Font.NORMAL);
	SharedPreferences pref;

	/**
	 * Indexed in parallel with mradioGroupsArrayList: entry i gives question i's tag text and
	 * mitigation text, so it must be at least as long.
	 */
	private ArrayList<TextView> mMitigationTextViewArrayList = null;

	/**
	 * The EditText and RadioGroup lists are copied into new lists, so later adds or removes on the
	 * caller's lists do not reach this task; the mitigation list and all the widgets themselves
	 * are still shared.
	 */
	public TakeFivePdfAsyncTask(Activity context,
			ArrayList<EditText> firstTableData,
			ArrayList<RadioGroup> radioGroupsArrayList, int qyesnoid,
			ArrayList<TextView> mitigationTextViewArrayList)
	{
		mContext = context;
		mFirstTableArrayList = new ArrayList<>();
		mFirstTableArrayList.addAll(firstTableData);
		mradioGroupsArrayList = new ArrayList<>();
		mradioGroupsArrayList.addAll(radioGroupsArrayList);
		mQ3YesNoID = qyesnoid;
		mMitigationTextViewArrayList = mitigationTextViewArrayList;
		pref = mContext.getSharedPreferences(mContext
				.getString(R.string.PREFS_NAME), Context.MODE_PRIVATE);
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		// Indeterminate, non-cancelable-by-design dialog that stays up until onPostExecute
		// dismisses it.
		mProgressDialog = ProgressDialog.show(mContext, "", "Loading...", true);
	}

	@Override
	protected Void doInBackground(Void... params)
	{
		createPdfDoc();
		// A null file means createPdfDoc failed and left mDocument null, so generating would have
		// nothing to write into.
		if (mFile == null)
		{
			return null;
		}
		generatePDF();
		// Closing must follow generation; closing the document finishes writing the PDF to the
		// file before onPostExecute emails it.
		closePdfDoc();
		return null;
	}

	/**
	 * Writes the sections in order: heading, detail table, yes/no header row, questions 1 to 4,
	 * black warning band, then the remaining questions.
	 */
	private void generatePDF()
	{
		Paragraph heading = new Paragraph("Hazard Check", mFontHeadingBold);
		heading.setAlignment(Element.ALIGN_LEFT);
		try
		{
			mDocument.add(heading);
			Bitmap bitmapYes = BitmapFactory.decodeResource(
					mContext.getResources(), R.drawable.pdf_check);
			Bitmap bitmapNo = BitmapFactory.decodeResource(
					mContext.getResources(), R.drawable.pdf_uncheck);
			ByteArrayOutputStream streamYes = new ByteArrayOutputStream();
			// Halves both dimensions, e.g. a 40x40 icon becomes 20x20, then re-encodes it as JPEG
			// at quality 80 for iText.
			bitmapYes = Bitmap.createScaledBitmap(bitmapYes,
					bitmapYes.getWidth() / 2, bitmapYes.getHeight() / 2, false);
			bitmapYes.compress(Bitmap.CompressFormat.JPEG, 80, streamYes);

			// Stays null if iText cannot read the encoded bytes; the exception is only printed.
			Image imgYes = null;

			try
			{
				imgYes = Image.getInstance(streamYes.toByteArray());
			} catch (BadElementException e)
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
			bitmapNo = Bitmap.createScaledBitmap(bitmapNo,
					bitmapNo.getWidth() / 2, bitmapNo.getHeight() / 2, false);
			bitmapNo.compress(Bitmap.CompressFormat.JPEG, 80, streamNO);
			Image imgNO = null;

			try
			{
				imgNO = Image.getInstance(streamNO.toByteArray());
			} catch (BadElementException e)
			{
				e.printStackTrace();
			} catch (MalformedURLException e)
			{
				e.printStackTrace();
			} catch (IOException e)
			{
				e.printStackTrace();
			}

			PdfPTable tableFirst = new PdfPTable(2);
			tableFirst.setWidthPercentage(100);
			// Relative widths 1:3 give the label column 25% and the value column 75% of the page
			// width.
			tableFirst.setWidths(new float[]
			{ 1, 3 });
			addCellInFirstTable(tableFirst);

			PdfPTable tableSecond = new PdfPTable(4);
			tableSecond.setWidthPercentage(100);
			// Relative widths over a total of 5.5: about 9% for the number, 73% for the question
			// text and 9% for each of the two answer boxes.
			tableSecond.setWidths(new float[]
			{ 0.5f, 4, 0.5f, 0.5f });
			addHeaderCellInSecondTable(tableSecond);

			// first four questions go above the warning row
			PdfPTable tableThird = new PdfPTable(4);
			tableThird.setWidthPercentage(100);
			tableThird.setWidths(new float[]
			{ 0.5f, 4, 0.5f, 0.5f });
			// Covers indices 0 to 3, printed as questions 1 to 4.
			addCellInThird(tableThird, imgYes, imgNO, 0, 4);

			PdfPTable tableFourth = new PdfPTable(1);
			tableFourth.setWidthPercentage(100);
			tableFourth.setWidths(new float[]
			{ 1 });
			addCellInFourth(tableFourth);

			PdfPTable tableFifth = new PdfPTable(4);
			tableFifth.setWidthPercentage(100);
			tableFifth.setWidths(new float[]
			{ 0.5f, 4, 0.5f, 0.5f });
			// Covers index 4 up to the last radio group; with four or fewer groups the loop body
			// never runs.
			addCellInThird(tableFifth, imgYes, imgNO, 4,
					mradioGroupsArrayList.size());

		} catch (DocumentException e)
		{
			// A failure here is only logged, so doInBackground still closes the document and
			// whatever was written is emailed.
			Log.e(TAG, "" + e);
		}
	}

	@Override
	protected void onPostExecute(Void result)
	{
		super.onPostExecute(result);
		mProgressDialog.dismiss();
		if (mFile == null)
		{
			Toast.makeText(mContext, "Unable to create the report.",
					Toast.LENGTH_LONG).show();
			return;
		}
		// The subject is the shared prefix followed by the report name chosen in createPdfDoc,
		// e.g. the prefix plus "Take 5".
		Share.sendEmail(
				mContext,
				CommonVariables.REPORT_EMAIL_SUBJ
						+ mNameOfPdfFile,
				"", mFile);
	}

	/**
	 * Each widget's tag must be non-null because toString is called on it; the filled table is
	 * appended straight to the document.
	 */
	public void addCellInFirstTable(PdfPTable table)
	{
		for (int i = 0; i < mFirstTableArrayList.size(); i++)
		{
			PdfPCell cell1 = new PdfPCell(new Paragraph(mFirstTableArrayList
					.get(i).getTag().toString(), mFontNormalBold));
			PdfPCell cell2 = new PdfPCell(new Paragraph(mFirstTableArrayList
					.get(i).getText().toString(), mFontNormal));

			setColorInCell(cell1);
			setColorInCell(cell2);

			table.addCell(cell1);
			table.addCell(cell2);
		}

		try
		{
			mDocument.add(table);
		} catch (DocumentException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds a single full-width black band with white bold text for the stop-work warning.
	 */
	private void addCellInFourth(PdfPTable table)
	{
		mFontNormalBold.setColor(BaseColor.WHITE);

		PdfPCell cell1 = new PdfPCell(new Paragraph(
				"If YES to any question's above: stop work and review/complete your SWMS",
				mFontNormalBold));

		cell1.setBackgroundColor(BaseColor.BLACK);
		cell1.setPaddingBottom(10);
		cell1.setPaddingTop(10);

		table.addCell(cell1);

		try
		{
			mDocument.add(table);
		} catch (DocumentException e)
		{
			e.printStackTrace();
		}

		// Restores black because mFontNormalBold is shared; left white, later question numbers
		// would print white on the white cell background.
		mFontNormalBold.setColor(BaseColor.BLACK);
	}

	/**
	 * Adds one four-cell row per index in the half-open range [from_loop, to_loop), e.g. 4 to 6
	 * gives rows numbered 5 and 6.
	 */
	private void addCellInThird(PdfPTable table, Image imgYes, Image imgNO,
			int from_loop, int to_loop)
	{

		for (int i = from_loop; i < to_loop; i++)
		{
			// The leading newline pushes the number down to line up with the question text, which
			// also starts with a newline.
			PdfPCell cell1 = new PdfPCell(new Paragraph("\n" + (i + 1),
					mFontNormalBold));
			PdfPCell cell2 = new PdfPCell(new Paragraph("\n"
					+ mMitigationTextViewArrayList.get(i).getTag().toString()
					+ "\n"
					+ mMitigationTextViewArrayList.get(i).getText().toString(),
					mFontNormal));

			PdfPCell cell3 = null;
			PdfPCell cell4 = null;

			setColorInCell(cell1);
			setColorInCell(cell2);
			// The same two Image objects are reused for every row, so these settings are simply
			// reapplied each pass.
			setImageProperty(imgYes);
			setImageProperty(imgNO);

			// The tag must be a decimal integer string, otherwise parseInt throws
			// NumberFormatException.
			int idRadio = Integer.parseInt(mradioGroupsArrayList.get(i).getTag()
					.toString());

			// tag 0: nothing selected, 1: yes, 2: no
			switch (idRadio)
			{
			case 0:
				cell3 = new PdfPCell(imgNO);
				cell4 = new PdfPCell(imgNO);
				break;
			case 1:
				cell3 = new PdfPCell(imgYes);
				cell4 = new PdfPCell(imgNO);
				break;
			// Code 2 checks the "no" box, e.g. a tag of "2" yields unchecked, checked.
			case 2:
				cell3 = new PdfPCell(imgNO);
				cell4 = new PdfPCell(imgYes);
				break;
			}

			setColorInCell(cell3);
			setColorInCell(cell4);

			table.addCell(cell1);
			table.addCell(cell2);
			table.addCell(cell3);
			table.addCell(cell4);
		}
		try
		{
			mDocument.add(table);
		} catch (DocumentException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Centres the image and whites out its border colours so it blends into the white cell.
	 */
	public void setImageProperty(Image img)
	{
		img.setAlignment(Element.ALIGN_CENTER);

		img.setBorderColorBottom(BaseColor.WHITE);

		img.setBorderColorTop(BaseColor.WHITE);

		img.setBorderColorRight(BaseColor.WHITE);

		img.setBorderColorLeft(BaseColor.WHITE);
	}

	/**
	 * Builds a five-cell black row labelled "Q3" with two answer images chosen by q3yesnoid using
	 * the same 0, 1, 2 mapping, so the table passed in needs five columns.
	 */
	private void addBottomCellInTable(PdfPTable table, int q3yesnoid)
	{

		Bitmap bitmapYes = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.check);
		Bitmap bitmapNo = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.uncheck);
		ByteArrayOutputStream streamYes = new ByteArrayOutputStream();
		bitmapYes = Bitmap.createScaledBitmap(bitmapYes,
				bitmapYes.getWidth() / 2, bitmapYes.getHeight() / 2, false);
		bitmapYes.compress(Bitmap.CompressFormat.JPEG, 80, streamYes);
		Image imgYes = null;

		try
		{
			imgYes = Image.getInstance(streamYes.toByteArray());
		} catch (BadElementException e1)
		{
			e1.printStackTrace();
		} catch (MalformedURLException e1)
		{
			e1.printStackTrace();
		} catch (IOException e1)
		{
			e1.printStackTrace();
		}

		ByteArrayOutputStream streamNO = new ByteArrayOutputStream();
		bitmapNo = Bitmap.createScaledBitmap(bitmapNo, bitmapNo.getWidth() / 2,
				bitmapNo.getHeight() / 2, false);
		bitmapNo.compress(Bitmap.CompressFormat.JPEG, 80, streamNO);
		Image imgNO = null;

		try
		{
			imgNO = Image.getInstance(streamNO.toByteArray());
		} catch (BadElementException e1)
		{
			e1.printStackTrace();
		} catch (MalformedURLException e1)
		{
			e1.printStackTrace();
		} catch (IOException e1)
		{
			e1.printStackTrace();
		}

		// Sets the shared heading font to white so the "Q3" label shows on the black background.
		mFontHeadingBold.setColor(BaseColor.WHITE);
		PdfPCell cell1 = new PdfPCell(new Paragraph("", mFontNormal));

		PdfPCell cell2 = new PdfPCell(new Paragraph("", mFontNormal));

		PdfPCell cell3 = new PdfPCell(new Paragraph("Q3", mFontHeadingBold));
		PdfPCell cell4 = null;
		PdfPCell cell5 = null;
		switch (q3yesnoid)
		{
		case 0:
			cell4 = new PdfPCell(imgNO);
			cell5 = new PdfPCell(imgNO);
			break;
		case 1:
			cell4 = new PdfPCell(imgYes);
			cell5 = new PdfPCell(imgNO);
			break;
		case 2:
			cell4 = new PdfPCell(imgNO);
			cell5 = new PdfPCell(imgYes);
			break;
		}

		setBottomCell(cell1);
		setBottomCell(cell2);
		setBottomCell(cell3);
		setBottomCell(cell4);
		setBottomCell(cell5);

		cell1.setBackgroundColor(BaseColor.BLACK);
		cell2.setBackgroundColor(BaseColor.BLACK);
		cell3.setBackgroundColor(BaseColor.BLACK);
		cell4.setBackgroundColor(BaseColor.BLACK);
		cell5.setBackgroundColor(BaseColor.BLACK);

		table.addCell(cell1);
		table.addCell(cell2);
		table.addCell(cell3);
		table.addCell(cell4);
		table.addCell(cell5);

		try
		{
			mDocument.add(table);
		} catch (DocumentException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Builds the column header: two blank black cells over the number and question columns, then
	 * the yes and no label images over the answer columns.
	 */
	public void addHeaderCellInSecondTable(PdfPTable table)
	{

		PdfPCell cell1 = new PdfPCell(new Paragraph("", mFontNormalBold));

		PdfPCell cell2 = new PdfPCell(new Paragraph("", mFontNormal));

		Bitmap bitmapYes = BitmapFactory.decodeResource(
				mContext.getResources(), R.drawable.pdf_yes);
		Bitmap bitmapNo = BitmapFactory.decodeResource(mContext.getResources(),
				R.drawable.pdf_no);

		ByteArrayOutputStream streamYes = new ByteArrayOutputStream();
		// Scales to the bitmap's own size, so unlike the check icons these labels keep full size.
		bitmapYes = Bitmap.createScaledBitmap(bitmapYes,
				(int) bitmapYes.getWidth(), (int) bitmapYes.getHeight(), false);
		bitmapYes.compress(Bitmap.CompressFormat.JPEG, 80, streamYes);
		Image imgYes = null;

		try
		{
			imgYes = Image.getInstance(streamYes.toByteArray());
		} catch (BadElementException e1)
		{
			e1.printStackTrace();
		} catch (MalformedURLException e1)
		{
			e1.printStackTrace();
		} catch (IOException e1)
		{
			e1.printStackTrace();
		}

		ByteArrayOutputStream streamNO = new ByteArrayOutputStream();
		bitmapNo = Bitmap.createScaledBitmap(bitmapNo, (int) bitmapNo.getWidth(),
				(int) bitmapNo.getHeight(), false);
		bitmapNo.compress(Bitmap.CompressFormat.JPEG, 80, streamNO);
		Image imgNO = null;

		try
		{
			imgNO = Image.getInstance(streamNO.toByteArray());
		} catch (BadElementException e1)
		{
			e1.printStackTrace();
		} catch (MalformedURLException e1)
		{
			e1.printStackTrace();
		} catch (IOException e1)
		{
			e1.printStackTrace();
		}

		PdfPCell cell3 = new PdfPCell(imgYes);

		PdfPCell cell4 = new PdfPCell(imgNO);

		cell1.setBackgroundColor(BaseColor.BLACK);
		cell2.setBackgroundColor(BaseColor.BLACK);
		cell3.setBackgroundColor(BaseColor.BLACK);
		cell4.setBackgroundColor(BaseColor.BLACK);

		table.addCell(cell1);
		table.addCell(cell2);
		table.addCell(cell3);
		table.addCell(cell4);

		try
		{
			mDocument.add(table);
		} catch (DocumentException e)
		{
			e.printStackTrace();
		}

	}

	/**
	 * Only top and bottom borders have width 1, and the top one is white on a white background, so
	 * rows appear separated by single black lines; padding is 15 above and 20 below.
	 */
	public void setColorInCell(PdfPCell cell)
	{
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
		cell.setPaddingTop(15);

	}

	/**
	 * Same border widths as setColorInCell but with tight 2-point padding; colours are left to the
	 * caller.
	 */
	public void setBottomCell(PdfPCell cell)
	{
		cell.setBorderWidthTop(1);
		cell.setBorderWidthRight(0);
		cell.setBorderWidthBottom(1);
		cell.setBorderWidthLeft(0);
		cell.setPaddingBottom(2);
		cell.setPaddingTop(2);

	}

	public void createPdfDoc()
	{
		try
		{
            // The report name depends on the flavour string resources, and it feeds both the file
            // name and the email subject.
            if ("logan".equals(mContext.getString(R.string.flavor_nrc))
                    || "logan".equals(mContext.getString(R.string.flavor_safeatwork))) {
                mNameOfPdfFile = "Assess Risk";
            } else {
                mNameOfPdfFile = "Take 5";
            }
			mDocument = new Document();
			// Page size must be set before open for the first page to use A4.
			mDocument.setPageSize(PageSize.A4);
			mFile = CommonMethods.createFileWithName(mContext,
					mNameOfPdfFile, ".pdf");
			mShowPdfFilePath = mFile.getName();
			FileOutputStream fOut = new FileOutputStream(mFile);
			// Binding the writer to the stream before open is what makes later adds write into the
			// file.
			PdfWriter.getInstance(mDocument, fOut);
			mDocument.open();
		} catch (DocumentException e)
		{
			Log.e(TAG, "" + e);
			mDocument = null;
			mFile = null;
		} catch (FileNotFoundException e)
		{
			Log.e(TAG, "" + e);
			mDocument = null;
			mFile = null;
		} catch (Exception e)
		{
			Log.e(TAG, "" + e);
			mDocument = null;
			mFile = null;
		}
	}

	public void closePdfDoc()
	{
		// Guards the path where createPdfDoc failed and left the document null.
		if (mDocument != null)
		{
			mDocument.close();
		}
	}

}
