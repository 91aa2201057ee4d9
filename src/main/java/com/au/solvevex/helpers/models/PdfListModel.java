package com.au.solvevex.helpers.models;

/**
 * One PDF of the procedure or guideline lists: its number and its name.
 */
public class PdfListModel {
	String fileNumber;
	String fileName;

	public String getFileNumber() {
		return fileNumber;
	}
	public void setFileNumber(String fileNumber) {
		this.fileNumber = fileNumber;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
}
