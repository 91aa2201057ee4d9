/*
 * Builds a checklist PDF from values entered in form widgets and then hands the file to an email
 * share. doInBackground runs createPdfDoc, generatePDF and closePdfDoc in that order. The first
 * opens an A4 Document bound to a file on external storage, the second appends full-width tables
 * and paragraphs built from the copied EditText and RadioGroup lists, and the third finishes the
 * file. Each table helper adds its table to the shared mDocument as soon as the table is filled,
 * so the PDF layout follows the call order in generatePDF. Exceptions caught in createPdfDoc, and
 * DocumentException caught in generatePDF, set mPdfFailed, which onPostExecute checks on the UI
 * thread before sending the email.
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
import java.util.ArrayList;

/**
 * Takes no params, progress or result; all inputs arrive through the constructor, and all output
 * is the file held in mFile.
 */
public class VehicleChecklistSecondPdfAsyncTask extends AsyncTask<Void, Void, Void>
{

	/**
	 * Supplies resources and preferences, and is the Context for the toast and email in
	 * onPostExecute.
	 */
	private Activity 					mContext;
	/**
	 * Created and opened in createPdfDoc; addPdfPTableInDocument skips adding while it is null.
	 */
	private Document 					mDocument;
	private File 						mFile;
	private File 						mFileDir;
	/**
	 * Used as the file name, with .pdf appended, and as the suffix of the email subject.
	 */
	private String 						mNameOfPdfFile = "Vehicle Checklist - 2";
	private String 						TAG = getClass().getName();
	private String 						mShowPdfFilePath = "";
	/**
	 * Indexed in parallel with mEditTextRadioGroupsArrayList: index n of both lists describes the
	 * same checklist item in addCellInShowData.
	 */
	private ArrayList<RadioGroup>       mRadioGroupsArrayList = null;
	private ArrayList<EditText>         mEditTextRadioGroupsArrayList = null;
	/**
	 * Read four at a time in addMoreInCell, and each group of four forms one action row.
	 */
	private ArrayList<EditText>         mAddMoreEditTextArrayList = null;
	/**
	 * Each EditText's tag supplies the label and its text supplies the value for the two-column
	 * rows built by addCellInSecondTable.
	 */
	private ArrayList<EditText>         mFirstTableArrayList;
	/**
	 * Fonts are shared and recoloured in place during generatePDF, so a setColor call affects
	 * every later paragraph that uses the same Font object.
	 */
	private Font                        mFontHeadingBold = new Font(Font.FontFamily.HELVETICA, 14, Font.BOLD);
	private Font                        mFontHeadingBoldRED = new Font(Font.FontFamily.HELVETICA, 14, Font.BOLD);
	private Font                        mFontHeading = new Font(Font.FontFamily.HELVETICA, 14, Font.NORMAL);
	private Font                        mFontNormalBold = new Font(Font.FontFamily.HELVETICA, 12, Font.BOLD);
	private Font                        mFontNormal = new Font(Font.FontFamily.HELVETICA, 12, Font.NORMAL);
	/**
	 * May be null, in which case addCellInSignature leaves the signature cell empty.
	 */
	private Image                       mSignatureImage = null;
	private BaseColor					green=new BaseColor(115, 208, 110);
	private BaseColor					red=new BaseColor(247, 62, 62);
	/**
	 * Set by createPdfDoc or generatePDF on a caught failure, and read only in onPostExecute.
	 */
	private boolean						mPdfFailed = false;

	SharedPreferences pref;

	/**
	 * Copies each input list into a new ArrayList, so later changes to the caller's lists do not
	 * change which widgets are rendered; the widgets themselves are shared and are read on the
	 * background thread.
	 */
	public VehicleChecklistSecondPdfAsyncTask(Activity context, ArrayList<EditText> ediTextTableData, ArrayList<EditText> edittextradiogroupsarraylist, ArrayList<RadioGroup> radiogroupsarraylist, ArrayList<EditText> addmoreedittextarraylist, Image signatureimage)
	{
		mContext = context;
		mFirstTableArrayList=new ArrayList<EditText>();
		mFirstTableArrayList.addAll(ediTextTableData);

		mEditTextRadioGroupsArrayList=new ArrayList<EditText>();
		mEditTextRadioGroupsArrayList.addAll(edittextradiogroupsarraylist);

		mRadioGroupsArrayList=new ArrayList<RadioGroup>();
		mRadioGroupsArrayList.addAll(radiogroupsarraylist);

		mAddMoreEditTextArrayList=new ArrayList<EditText>();
		mAddMoreEditTextArrayList.addAll(addmoreedittextarraylist);

		mSignatureImage = signatureimage;
		pref=mContext.getSharedPreferences(mContext.getString(R.string.PREFS_NAME), 0);
	}


	@Override
	protected void onPreExecute() 
	{
		super.onPreExecute();
	}


	@Override
	protected void onPostExecute(Void result) 
	{
		super.onPostExecute(result);
		// This runs on the UI thread after closePdfDoc, so the attached file is complete. If
		// creation or writing failed, the user is told and no email is sent.
		if (mPdfFailed)
		{
			Toast.makeText(mContext, "Unable to create the PDF report.", Toast.LENGTH_LONG).show();
			return;
		}
		Share.sendEmail(mContext, CommonVariables.REPORT_EMAIL_SUBJ + mNameOfPdfFile, "", mFile);
	}

	/**
	 * generatePDF writes into the Document that createPdfDoc opened, and the file is complete only
	 * once closePdfDoc has closed it. When createPdfDoc fails, the other two calls still run.
	 */
	@Override
	protected Void doInBackground(Void... params)
	{
		createPdfDoc();
		generatePDF();
		closePdfDoc();
		return null;
	}



	/**
	 * Lays out the report top to bottom: the title with the safety image, the red part heading,
	 * four bullet notes, and the first details table split around the signature row. Then come the
	 * three numbered check sections, the red emergency paragraphs and the reception action table.
	 */
	private void generatePDF() 
	{
		// The RED font gets its colour here, before its first use in the part heading.
		mFontHeadingBoldRED.setColor(red);
		try
		{

			/*----- Saftey Essintial Image -------*/
			Bitmap bitmapSaftey = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.safety_essentials);
			// The drawable is scaled to 60x60 pixels and JPEG-encoded at quality 100, so iText can
			// load it as an Image from bytes.
			ByteArrayOutputStream streamSaftey = new ByteArrayOutputStream();
			bitmapSaftey = Bitmap.createScaledBitmap(bitmapSaftey, 60, 60, false);
			bitmapSaftey.compress(Bitmap.CompressFormat.JPEG, 100, streamSaftey);
			Image imgSaftey = null;
			// If iText cannot read the bytes, imgSaftey stays null and addCellInSingleHeading
			// leaves the image cell empty.
			try{ imgSaftey = Image.getInstance(streamSaftey .toByteArray());} catch (Exception ex) { }
			// Green applies to the title row only.
			mFontHeadingBold.setColor(green);
			addCellInSingleHeading(mFontHeadingBold, "Pool Car Pre-Travel Safety Checklist\n\n",imgSaftey,BaseColor.WHITE);

			//================ Vehicle Heading ===========
			addCellInSingleHeading(mFontHeadingBoldRED, "Part 2 - Are You Fit To Drive?\n",null,BaseColor.WHITE);
			// Restores black, so later labels using mFontHeadingBold (the first table, the
			// signature row and the action headings) are not green.
			reSetColor(mFontHeadingBold);

			addCellInSingleHeading(mFontNormalBold, "\u2022 Please complete this checklist BEFORE using the vehicle, at the start of your journey.\n\n",null,BaseColor.WHITE);

			addCellInSingleHeading(mFontNormalBold, "\u2022 Please return the COMPLETED FORM to Reception when you return the vehicle keys.\n\n",null,BaseColor.WHITE);

			addCellInSingleHeading(mFontNormalBold, "\u2022 Vehicle should be kept clean and tidy. It should be maintained and serviced in accordance with the manufacturer\u2019s recommendations.\n\n",null,BaseColor.WHITE);

			addCellInSingleHeading(mFontNormalBold, "\u2022 If any item is checked \u201cNo\u201d or vehicle is deemed to be unsafe or inoperable, repair work or corrective action must be taken or reported before using the vehicle.\n\n",null,BaseColor.WHITE);

			/* ============== First Table ============== */

			/*----- Tick Image -------*/
			Bitmap bitmapYes = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_check);
			Bitmap bitmapNo = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.pdf_uncheck);
			ByteArrayOutputStream streamYes = new ByteArrayOutputStream();
			// Each tick image is scaled to one third of its decoded width and height; a 90x90
			// bitmap becomes 30x30, and integer division truncates.
			bitmapYes = Bitmap.createScaledBitmap(bitmapYes, bitmapYes.getWidth()/3, bitmapYes.getHeight()/3, false);
			bitmapYes.compress(Bitmap.CompressFormat.JPEG, 80, streamYes);
			Image imgYes = null;
			try { imgYes = Image.getInstance(streamYes.toByteArray()); }  catch (Exception ex) { }

			ByteArrayOutputStream streamNO = new ByteArrayOutputStream();
			bitmapNo = Bitmap.createScaledBitmap(bitmapNo, bitmapNo.getWidth()/3, bitmapNo.getHeight()/3, false);
			bitmapNo.compress(Bitmap.CompressFormat.JPEG, 80, streamNO);
			Image imgNO = null;
			// imgYes and imgNO are each one Image instance, reused in every Yes, No and NA cell
			// below.
			try { imgNO = Image.getInstance(streamNO.toByteArray()); }  catch (Exception ex) { }

			// Rows 0 to 2 of the first table get green label cells; the signature row follows,
			// then rows 3 to the end with white labels. The list needs at least three entries,
			// since get(i) is called for each index below 3.
			addCellInSecondTable(imgYes,imgNO,0,3,true);

			// Uses the same 1.5:3 column widths as the first table, so the signature row lines up
			// with it.
			PdfPTable tableSignature = new PdfPTable(2);
			tableSignature.setWidthPercentage(100);
			float[] columnWidthstableSignature = new float[] {1.5f, 3f};
			tableSignature.setWidths(columnWidthstableSignature);
			addCellInSignature(tableSignature,mSignatureImage);

			addCellInSecondTable(imgYes,imgNO,3,mFirstTableArrayList.size(),false);

			/* ============== Second Table ============== */

			//	Table Second Heading
			PdfPTable tableCheckIteamHeading = new PdfPTable(2);
			// Header row for the check sections that follow. Those sections split
			// mEditTextRadioGroupsArrayList by index: 0-8 under section 3, 9-10 under section 4
			// and 11 onward under section 5, so the list needs at least eleven entries.
			tableCheckIteamHeading.setWidthPercentage(100);
			tableCheckIteamHeading.setWidths(new float[]{1, 3});
			addCellInCheckIteamHeading(tableCheckIteamHeading);

			//	Table-II First Heading
			addCellInIteamHeading(3,"Vehicle fit for purpose");

			//	Table-II First ShowData
			addCellInShowData(3,imgYes,imgNO,0,9);

			//	Table-II Second Heading
			addCellInIteamHeading(4,"In-Vehicle");

			//	Table-II Second ShowData
			addCellInShowData(4,imgYes,imgNO,9,11);

			//	Table-II Third Heading
			addCellInIteamHeading(5,"Emergency Response");

			//	Table-II Third ShowData
			addCellInShowData(5,imgYes,imgNO,11,mEditTextRadioGroupsArrayList.size());

			// These paragraphs go directly into mDocument rather than through a table, so a
			// DocumentException here reaches the catch below and sets mPdfFailed.
			Paragraph paragraphIn_Iftheevent = new Paragraph("If the event on an accident, please call 000 for emergency response (if required).\n",mFontHeadingBoldRED);
			Paragraph paragraphIn_referTo = new Paragraph("Refer to \u201cHow to Lodge and Insurance Claim\u201d document in Pool Car Kit and follow Northwind procedures :\n",mFontHeadingBoldRED);
			// mFontNormalBold turns red here and stays red; no later table in this method uses it.
			mFontNormalBold.setColor(red);
			Paragraph paragraphIn_referTo_first = new Paragraph("\u2022 Lodging an Insurance Claim \u2013 Australia\n",mFontNormalBold);
			Paragraph paragraphIn_referTo_second = new Paragraph("\u2022 Hazard and Incident Reporting\n",mFontNormalBold);
			mDocument.add(paragraphIn_Iftheevent);
			mDocument.add(paragraphIn_referTo);
			mDocument.add(paragraphIn_referTo_first);
			mDocument.add(paragraphIn_referTo_second);



			/* ============== Forth Table ============== */

			mFontHeadingBoldRED.setColor(green);
			// The same font object was switched to green just above, so this heading prints green.
			Paragraph paragraphIn_for_reception = new Paragraph("\nFOR RECEPTION USE ONLY\n",mFontHeadingBoldRED);
			mDocument.add(paragraphIn_for_reception);
			// Passing the BaseColor.BLACK constant selects the bordered style in
			// addCellInSingleHeading.
			addCellInSingleHeading(mFontHeadingBold, "ACTIONS TO BE TAKEN",null,BaseColor.BLACK);


			// Header and data rows are separate five-column tables with equal widths, so their
			// columns align.
			PdfPTable tableAddMoreHeading = new PdfPTable(5);
			tableAddMoreHeading.setWidthPercentage(100);
			tableAddMoreHeading.setWidths(new float[]{1, 1, 1, 1,1});
			addCellIntableAddMoreHeading(tableAddMoreHeading);

			addMoreInCell();
		}
		catch (DocumentException de){ Log.e(TAG, "" + de); mPdfFailed = true; }
	}

	/**
	 * Each group of four EditTexts becomes one row, with a running number starting at 1 in the
	 * first column.
	 */
	private void addMoreInCell()
	{
		PdfPTable table = new PdfPTable(5);
		table.setWidthPercentage(100); //Width 100%
		try{ table.setWidths(new float[]{1, 1, 1, 1,1});} catch (Exception e ){ }
		int position=1;
		// Each row is built from four consecutive edit texts
		for( int i = 0 ; i < mAddMoreEditTextArrayList.size();i++)
		{
			// With eight EditTexts, i takes 0 and 4 and produces rows 1 and 2. If a trailing group
			// has fewer than four, the first failing get ends that row inside the catch, and the
			// cells already added stay in the table.
			try
			{
				PdfPCell cell1 = new PdfPCell(new Paragraph(position++ +"",mFontHeading));
				setColorInCell(cell1);
				addTableCell(table,cell1);

				PdfPCell cell2 = new PdfPCell(new Paragraph(mAddMoreEditTextArrayList.get(i).getText().toString().trim() ,mFontHeading));
				setColorInCell(cell2);
				addTableCell(table,cell2);

				PdfPCell cell3 = new PdfPCell(new Paragraph(mAddMoreEditTextArrayList.get(i+1).getText().toString() .trim(),mFontHeading));
				setColorInCell(cell3);
				addTableCell(table,cell3);

				PdfPCell cell4 = new PdfPCell(new Paragraph(mAddMoreEditTextArrayList.get(i+2).getText().toString().trim(),mFontHeading));
				setColorInCell(cell4);
				addTableCell(table,cell4);

				PdfPCell cell5 = new PdfPCell(new Paragraph(mAddMoreEditTextArrayList.get(i+3).getText().toString().trim() ,mFontHeading));
				setColorInCell(cell5);
				addTableCell(table,cell5);
			}
			catch (Exception e){}
			// Together with the loop's i++, this advances i by four, the size of one row group.
			i=i+3;
		}

		addPdfPTableInDocument(table);
	}

	/**
	 * Adds the five column headings to the table passed in, then adds that table to the document;
	 * the caller sets the column widths.
	 */
	private void addCellIntableAddMoreHeading(PdfPTable table) {
		PdfPCell cell1 = new PdfPCell(new Paragraph("Issue No. On Register" ,mFontHeadingBold));
		PdfPCell cell2 = new PdfPCell(new Paragraph("Defect" ,mFontHeadingBold));
		PdfPCell cell3 = new PdfPCell(new Paragraph("Responsible Person" ,mFontHeadingBold));
		PdfPCell cell4 = new PdfPCell(new Paragraph("Correction / Corrective Actions" ,mFontHeadingBold));
		PdfPCell cell5 = new PdfPCell(new Paragraph("Completion Date" ,mFontHeadingBold));
		setColorInCell(cell1);
		setColorInCell(cell2);
		setColorInCell(cell3);
		setColorInCell(cell4);
		setColorInCell(cell5);

		addTableCell(table,cell1);
		addTableCell(table,cell2);
		addTableCell(table,cell3);
		addTableCell(table,cell4);
		addTableCell(table,cell5);
		addPdfPTableInDocument(table);
	}

	/**
	 * Adds a one-row 4:1 table with text on the left and an optional image on the right; the image
	 * cell stays empty when img is null.
	 */
	private void addCellInSingleHeading(Font font, String text,Image img, BaseColor color)
	{
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100); //Width 100%
		try{ table.setWidths(new float[]{4, 1});} catch (Exception e ){ }

		PdfPCell cell1 = new PdfPCell(new Paragraph(text,font));
		PdfPCell cell2;
		if(img != null)
		{
			cell2=	new PdfPCell(img);
		}
		else
		{
			cell2=	new PdfPCell();

		}

		// This is a reference comparison: only the BaseColor.BLACK constant picks the
		// black-bottom-border style with 20pt padding. Any other colour, such as BaseColor.WHITE,
		// gives all-white borders and 2pt padding.
		if(color==BaseColor.BLACK)
		{
			setColorInCell(cell1);
			setColorInCell(cell2);
		}
		else
		{
			setCellColorBase(cell1);
			setCellColorBase(cell2);
		}

		addTableCell(table,cell1);
		addTableCell(table,cell2);
		addPdfPTableInDocument(table);
	}



	/**
	 * For each index n in [from_loop, to_loop), writes the item number, the EditText's tag as the
	 * item label, one tick cell per Yes, No and NA column, and the EditText's text as the comment.
	 * Numbers are section.position, so section 4 with indices 9 and 10 yields 4.1 and 4.2.
	 */
	private void addCellInShowData(int section, Image imgYes, Image imgNO, int from_loop, int to_loop)
	{
		PdfPTable table = new PdfPTable(6);
		table.setWidthPercentage(100); //Width 100%
		try{table.setWidths(new float[]{1, 3, 1 , 1 , 1,2});} catch (Exception e){ }
		int position=1;

		for( int n=from_loop; n< to_loop; n++)
		{
			// The leading newline pushes each value down one line inside its cell.
			PdfPCell cell1 = new PdfPCell(new Paragraph("\n"+ section +"." + position,mFontNormal));
			PdfPCell cell2 = new PdfPCell(new Paragraph("\n"+ mEditTextRadioGroupsArrayList.get(n).getTag().toString(),mFontNormal));
			PdfPCell cell6 = new PdfPCell(new Paragraph("\n"+ mEditTextRadioGroupsArrayList.get(n).getText().toString() ,mFontNormal));

			PdfPCell cell3,cell4,cell5;

			// The RadioGroup's first, second and third children map to the Yes, No and NA columns;
			// the matching column gets imgYes and the others get imgNO. If no child's id equals
			// the checked id, all three columns show imgNO.
			int checkedId =  mRadioGroupsArrayList.get(n).getCheckedRadioButtonId();
			if (mRadioGroupsArrayList.get(n).getChildAt(0).getId() == checkedId)
			{
				cell3 = new PdfPCell(imgYes);
				cell4 = new PdfPCell(imgNO);
				cell5 = new PdfPCell(imgNO);
			}
			else if(mRadioGroupsArrayList.get(n).getChildAt(1).getId() == checkedId)
			{
				cell3 = new PdfPCell(imgNO);
				cell4 = new PdfPCell(imgYes);
				cell5 = new PdfPCell(imgNO);
			}
			else if(mRadioGroupsArrayList.get(n).getChildAt(2).getId() == checkedId)
			{
				cell3 = new PdfPCell(imgNO);
				cell4 = new PdfPCell(imgNO);
				cell5 = new PdfPCell(imgYes);
			}
			else
			{
				cell3 = new PdfPCell(imgNO);
				cell4 = new PdfPCell(imgNO);
				cell5 = new PdfPCell(imgNO);
			}
			position++;
			setColorInCell(cell1);
			setColorInCell(cell2);
			setColorInCell(cell3);
			setColorInCell(cell4);
			setColorInCell(cell5);
			setColorInCell(cell6);

			addTableCell(table,cell1);
			addTableCell(table,cell2);
			addTableCell(table,cell3);
			addTableCell(table,cell4);
			addTableCell(table,cell5);
			addTableCell(table,cell6);
		}

		addPdfPTableInDocument(table);
	}

	/**
	 * Fills the two-column table passed in with the signature row and adds that table to the
	 * document; a null signature leaves the right cell empty.
	 */
	private void addCellInSignature(PdfPTable table, Image signatureimage)
	{
		PdfPCell cell1 = new PdfPCell(new Paragraph("\nDriver\u2019s Signature:" ,mFontHeadingBold));
		PdfPCell cell2;
		if(signatureimage != null)
		{
			cell2=	new PdfPCell(signatureimage);
		}
		else
		{
			cell2=	new PdfPCell();

		}
		setColorInCell(cell1);
		setColorInCell(cell2);
		// Applied after setColorInCell, which sets a white background, so the label cell ends up
		// green.
		cell1.setBackgroundColor(green);
		cell1.setPaddingLeft(10);

		addTableCell(table,cell1);
		addTableCell(table,cell2);
		addPdfPTableInDocument(table);
	}

	/**
	 * Writes a section's header row: the section number, its title, and the Yes, No, NA and
	 * Comments labels. It uses the same 1:3:1:1:1:2 widths as addCellInShowData, so the columns
	 * line up.
	 */
	private void addCellInIteamHeading(int i, String string) {

		PdfPTable table = new PdfPTable(6);
		table.setWidthPercentage(100); //Width 100%
		try{table.setWidths(new float[]{1, 3, 1 , 1 , 1,2});} catch (Exception e){ }

		PdfPCell cell1 = new PdfPCell(new Paragraph(""+i,mFontNormalBold));
		PdfPCell cell2 = new PdfPCell(new Paragraph(string,mFontNormalBold));

		PdfPCell cell3 = new PdfPCell(new Paragraph("Yes",mFontNormalBold));
		PdfPCell cell4 = new PdfPCell(new Paragraph("No",mFontNormalBold));
		PdfPCell cell5 = new PdfPCell(new Paragraph("NA",mFontNormalBold));
		PdfPCell cell6 = new PdfPCell(new Paragraph("Comments",mFontNormalBold));

		setColorInCell(cell1);
		setColorInCell(cell2);
		setColorInCell(cell3);
		setColorInCell(cell4);
		setColorInCell(cell5);
		setColorInCell(cell6);

		addTableCell(table,cell1);
		addTableCell(table,cell2);
		addTableCell(table,cell3);
		addTableCell(table,cell4);
		addTableCell(table,cell5);
		addTableCell(table,cell6);

		addPdfPTableInDocument(table);
	}

	/**
	 * Adds both header cells to the two-column table passed in, then adds that table to the
	 * document.
	 */
	private void addCellInCheckIteamHeading(PdfPTable table)
	{
		PdfPCell cell1 = new PdfPCell(new Paragraph("Item No" ,mFontNormalBold));
		PdfPCell cell2 = new PdfPCell(new Paragraph("Check Item" ,mFontNormalBold));
		setColorInCell(cell1);
		setColorInCell(cell2);

		addTableCell(table,cell1);
		addTableCell(table,cell2);
		addPdfPTableInDocument(table);
	}


	// ========== Second table Function ================
	private void addCellInSecondTable(Image imgYes, Image imgNO, int from_loop, int to_loop, boolean isCellBGChange)
	{
		// Rows come from mFirstTableArrayList indices [from_loop, to_loop). isCellBGChange paints
		// the label cell green after setColorInCell, so the green is not overwritten by the white
		// background.
		PdfPTable table = new PdfPTable(2);
		table.setWidthPercentage(100); //Width 100%
		try{table.setWidths(new float[]{1.5f, 3});} catch (Exception e){ }

		for( int i = from_loop; i< to_loop; i ++)
		{
			// Tag holds "heading#sub heading"; the sub heading is optional
			String[] strSplit = mFirstTableArrayList.get(i).getTag().toString().split("#");

			Paragraph lableParagraph = new Paragraph();

			// A tag "Vehicle#Registration" splits into two parts: "Vehicle" in the bold heading
			// font, then "Registration" on a new line in normal bold. A tag without # gives one
			// part, so strSplit[1] throws and the catch leaves only the heading.
			Chunk headingChunk = new Chunk(strSplit[0], mFontHeadingBold);
			lableParagraph.add(headingChunk);
			try
			{
				Chunk sub_headingChunk = new Chunk("\n"+strSplit[1],mFontNormalBold);
				lableParagraph.add(sub_headingChunk);
			} catch (ArrayIndexOutOfBoundsException e1){ }

			PdfPCell cell1 = new PdfPCell(lableParagraph);
			PdfPCell cell2 = new PdfPCell(new Paragraph(mFirstTableArrayList.get(i).getText().toString(),mFontNormal));
			setColorInCell(cell1);
			setColorInCell(cell2);
			if(isCellBGChange==true)
			{
				cell1.setBackgroundColor(green);
			}
			cell1.setPaddingLeft(10);
			cell2.setPaddingLeft(10);
			addTableCell(table,cell1);
			addTableCell(table,cell2);

		}

		addPdfPTableInDocument(table);
	}


	/**
	 * Add the cell to the table.
	 *
	 * @param Table
	 * @param cell
	 */
	private void addTableCell(PdfPTable Table, PdfPCell cell) 
	{
		// A null table or cell is skipped without adding anything.
		if(Table != null && cell != null)
		{
			Table.addCell(cell);
		}
	}

	/**
	 * Add the element into document object.
	 * @param table 
	 */
	public void addPdfPTableInDocument(PdfPTable table) 
	{
		try
		{
			// Exceptions from add are swallowed here, so a table that fails to add is dropped
			// without setting mPdfFailed.
			if(mDocument != null && table != null)
			{
				mDocument.add(table);
			}
		}
		catch (Exception e){ }
	}

	/**
	 * Set the spacing before the paragraph.
	 * @param paragraph
	 */
	public void setParagraph(Paragraph paragraph) {
		paragraph.setSpacingBefore(20);
	}

	/**
	 * Set white borders and background on the table cell
	 * @param cell
	 */
	public void setCellColorBase(PdfPCell cell)
	{
		// All borders are white, with 1pt top and bottom widths, no side borders and 2pt vertical
		// padding, so the row shows no visible lines.
		if(cell != null)
		{
			// Set color to table cell.
			cell.setBorderColorLeft(BaseColor.WHITE);
			cell.setBorderColorRight(BaseColor.WHITE);
			cell.setBorderColorTop(BaseColor.WHITE);
			cell.setBorderColorBottom(BaseColor.WHITE);
			cell.setBackgroundColor(BaseColor.WHITE);
			cell.setBorderWidthTop(1f);
			cell.setBorderWidthRight(0f);
			cell.setBorderWidthBottom(1f);
			cell.setBorderWidthLeft(0f);
			cell.setPaddingBottom(2f);
			cell.setPaddingTop(2f);
		}
	}


	/**
	 * Change cell borders color and background color in a specific cell
	 *
	 * @param cell
	 */
	public void setColorInCell(PdfPCell cell) 
	{
		// Same as setCellColorBase except for a black bottom border, which draws the row
		// separators, and 20pt vertical padding.
		if(cell != null) 
		{
			// Set color to table cell.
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
	}


	/**
	 * Resets a shared font to black, so earlier setColor calls stop affecting later content.
	 */
	public void reSetColor(Font font)
	{
		font.setColor(BaseColor.BLACK);
	}

	/**
	 * Create pdf document here.
	 */
	public void createPdfDoc() 
	{
		try
		{
			mDocument = new Document();
			mDocument.setPageSize(PageSize.A4);
			// Files go under Android/data/ at the root of external storage; mkdirs creates the
			// folder when it is missing.
			mFileDir = new File(Environment.getExternalStorageDirectory(),"Android/data/");
			if (!mFileDir.exists()) 
			{
				mFileDir.mkdirs();
			}

			Log.d("PDFCreator", "PDF Path: " + mFileDir);
			// The name is fixed, so each run overwrites the previous report at the same path.
			mFile = new File(mFileDir , mNameOfPdfFile + ".pdf");
			mShowPdfFilePath = mFile.getName();
			// The stream is handed to PdfWriter and not closed here; closing the document in
			// closePdfDoc finishes the output.
			FileOutputStream fOut = new FileOutputStream(mFile);

			// Attach a pdf writer so the document is written to the output stream.
			PdfWriter.getInstance(mDocument,fOut);

			// Open the document in editing mode. 
			mDocument.open();
		} 
		catch (DocumentException de) 
		{
			// Every catch logs the exception and sets mPdfFailed, which onPostExecute reads to
			// skip the email.
			Log.e(TAG, "" + de);
			mPdfFailed = true;
		} 
		catch (FileNotFoundException e)
		{
			Log.e(TAG, ""+e);
			mPdfFailed = true;
		} 
		catch ( Exception e) {
			Log.e(TAG, ""+e);
			mPdfFailed = true;

		}
	}

	/**
	 * Close the docuemnt here.
	 */
	public void closePdfDoc()
	{
		// Closing finishes the PDF, so onPostExecute can attach a complete file.
		if(mDocument != null)
		{
			mDocument.close();
		}
	}
}
