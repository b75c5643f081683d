// Stand-in for the installer framework (the host that loads our beans); not the framework itself.
package com.installshield.util.jvm;

/** One row of a launcher's file index. */
public class IndexEntry
{
	public int fileType;
	public int byteLength;
	public int offset;
	public String fileNameOnly;
	public boolean isCompressed;
	public int decompressedFileCount;
	public int decompressedSize;

	public IndexEntry(int fileType, int byteLength, int offset, String fileNameOnly, boolean isCompressed, int decompressedFileCount, int decompressedSize)
	{
		this.fileType = fileType;
		this.byteLength = byteLength;
		this.offset = offset;
		this.fileNameOnly = fileNameOnly;
		this.isCompressed = isCompressed;
		this.decompressedFileCount = decompressedFileCount;
		this.decompressedSize = decompressedSize;
	}
}
