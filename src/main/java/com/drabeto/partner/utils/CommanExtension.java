/*
 * Fixed lists of file-name extensions, grouped into image, video, document, music and spreadsheet
 * sets. Each method builds and returns a new ArrayList on every call, so a caller can change or
 * sort its copy without affecting other callers. Entries are lower case and keep the leading dot,
 * so a name can be checked with endsWith only after lower-casing it.
 */
package com.drabeto.partner.utils;

import java.util.ArrayList;

public class CommanExtension {
	public static ArrayList<String> getImageExtantionList() {
		ArrayList<String> mList = new ArrayList<String>();
		mList.add(".bmp");
		mList.add(".dds");
		mList.add(".gif");
		mList.add(".jpg");
		mList.add(".png");
		mList.add(".psd");
		mList.add(".pspi");
		mList.add(".tga");
		mList.add(".thm");
		mList.add(".tif");
		mList.add(".tiff");
		mList.add(".yuv");
		return mList;
	}

	/**
	 * The video set includes ".srt", so anything matched against this list treats those files as
	 * video.
	 */
	public static ArrayList<String> getvideoExtantionList() {
		ArrayList<String> mList = new ArrayList<String>();
		mList.add(".3g2");
		mList.add(".3gp");
		mList.add(".asf");
		mList.add(".asx");
		mList.add(".avi");
		mList.add(".flv");
		mList.add(".m4v");
		mList.add(".mov");
		mList.add(".mp4");
		mList.add(".mpg");
		mList.add(".rm");
		mList.add(".srt");
		mList.add(".swf");
		mList.add(".vob");
		mList.add(".wmv");
		return mList;
	}

	public static ArrayList<String> getDocExtantionList() {
		ArrayList<String> mList = new ArrayList<String>();
		mList.add(".doc");
		mList.add(".docx");
		mList.add(".log");
		mList.add(".msg");
		mList.add(".odt");
		mList.add(".page");
		mList.add(".rtf");
		mList.add(".tex");
		mList.add(".txt");
		mList.add(".wpd");
		mList.add(".wps");
		return mList;
	}

	public static ArrayList<String> getMusicExtantionList() {
		ArrayList<String> mList = new ArrayList<String>();
		mList.add(".aif");
		mList.add(".iff");
		mList.add(".m3u");
		mList.add(".m4a");
		mList.add(".mid");
		mList.add(".mp3");
		mList.add(".mpa");
		mList.add(".ra");
		mList.add(".wav");
		mList.add(".wma");
		return mList;
	}

	/**
	 * The spreadsheet set includes ".xml", so a plain ".xml" file is treated as a spreadsheet.
	 */
	public static ArrayList<String> getSpradeSheetExtantionList() {
		ArrayList<String> mList = new ArrayList<String>();
		mList.add(".csv");
		mList.add(".xlr");
		mList.add(".xls");
		mList.add(".xlsx");
		mList.add(".xml");
		return mList;
	}
	
}
