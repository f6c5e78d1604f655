/*
 * Size units from bits to tebibytes; FileItem picks among the byte, KiB, MiB and GiB units.
 */
package com.garbefen.sqlitemanagerpro.files;

public enum FileSizeUnit{
	FILE_SIZE_BITS,FILE_SIZE_BYTES,FILE_SIZE_KIB,FILE_SIZE_MIB,FILE_SIZE_GIB,FILE_SIZE_TIB;
}
