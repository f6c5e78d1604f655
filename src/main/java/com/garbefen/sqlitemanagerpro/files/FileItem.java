/*
 * Wraps a File for one list row and answers its questions about directory, hidden state, parent
 * and text. The size and date strings are worked out on first request and then cached, and a flag
 * marks the ".." parent row.
 */
package com.garbefen.sqlitemanagerpro.files;

import java.io.File;
import java.util.Date;

public class FileItem {
	public File file;
	/**
	 * Package-private flag; when true the row is drawn as ".." and its click goes to
	 * file.getParent().
	 */
	boolean parentRow;
	private String dateText = null;
	private String sizeText = null;

	public FileItem(File file){
		this.file = file;
	}
	

	/**
	 * Chooses a unit by thresholds, then truncates with integer division: 1536 bytes gives "1 KB"
	 * and 3,500,000 gives "3 MB". A length of exactly 1024 or 1048576 matches no branch and keeps
	 * the KIB default, so 1048576 shows as "1024 KB". FILE_SIZE_BYTES has no case of its own and
	 * reaches default, which prints bytes.
	 */
	private String formatSize() {
		long fileLength = this.file.length();

		FileSizeUnit unit = FileSizeUnit.FILE_SIZE_KIB;
		if (fileLength < 1024) {
			unit = FileSizeUnit.FILE_SIZE_BYTES;
		} else if (fileLength > 1024 && fileLength < 1024 * 1024) {
			unit = FileSizeUnit.FILE_SIZE_KIB;
		} else if (fileLength > 1024 * 1024
				&& fileLength < 1024 * 1024 * 1024) {
			unit = FileSizeUnit.FILE_SIZE_MIB;
		} else if (fileLength > 1024 * 1024 * 1024) {
			unit = FileSizeUnit.FILE_SIZE_GIB;
		}

		String size;

		switch (unit) {
		case FILE_SIZE_BITS:
			size = fileLength + " B";
			break;
		case FILE_SIZE_KIB:
			size = fileLength / 1024 + " KB";
			break;
		case FILE_SIZE_MIB:
			size = fileLength / 1024 / 1024 + " MB";
			break;
		case FILE_SIZE_GIB:
			size = fileLength / 1024 / 1024 / 1024 + " GB";
			break;
		default:
			size = fileLength + " B";
			break;
		}

		return size;
	}
	
	public boolean isDirectory(){
		return this.file.isDirectory();
	}
	
	public boolean isHidden(){
		return file.isHidden();
	}
	
	public String getDateText(){
		if(this.dateText == null){
			// Cached on first call, so later changes to the file's time show only in a new
			// FileItem; a missing file reports 0, which gives the epoch date.
			this.dateText = new Date(this.file.lastModified()).toLocaleString();
		}
		return dateText;
	}
	
	public String getSizeText(){
		if(this.sizeText == null){
			this.sizeText = this.formatSize();
		}
		return sizeText;
	}
	
	public boolean isParentRow(){
		return parentRow;
	}
	public String getParentPath(){
		return file.getParent();
	}
	
}
