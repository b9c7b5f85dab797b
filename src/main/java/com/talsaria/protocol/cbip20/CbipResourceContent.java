/*
 * Holds one file record, a name and a byte block, and moves it to and from a ByteBuffer in the
 * layout described below: a 2-byte name length, the name bytes, a 4-byte content length, then the
 * content. The name is converted to bytes with the platform default charset in both directions.
 */
package com.talsaria.protocol.cbip20;

import java.io.Serializable;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

/*
Struct FileData

Type          	Length(byte)    	Name                       Comments
Text          	2                    	FileNameLength
Text          	n           	        FileName            
INT32         	4                    	FileContentLength
Binary        	L           	        FileContent         L可以为0

*/
public class CbipResourceContent implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private short fileNameLength;
	private String fileName;
	private int fileContentLength;
	private byte[] fileContent;
	
	public short getFileNameLength() {
		return fileNameLength;
	}
	public void setFileNameLength(short fileNameLength) {
		this.fileNameLength = fileNameLength;
	}
	public String getFileName() {
		return fileName;
	}
	public void setFileName(String fileName) {
		this.fileName = fileName;
	}
	public int getFileContentLength() {
		return fileContentLength;
	}
	public void setFileContentLength(int fileContentLength) {
		this.fileContentLength = fileContentLength;
	}
	public byte[] getFileContent() {
		return fileContent;
	}
	public void setFileContent(byte[] fileContent) {
		this.fileContent = fileContent;
	}
	
	/**
	 * A null or empty name throws. Null or empty content becomes an empty array. The given array
	 * is copied, so later changes by the caller do not reach this record.
	 */
	public CbipResourceContent(String fileName, byte[] fileContent) throws Exception{
		
		if(fileName == null || fileName.equals("")){
		    throw new Exception("fileName error");
		}
		if(fileContent == null || fileContent.length == 0){
		 	fileContent = new byte[0];
		}
		// FileNameLength is the byte length of the name
		this.fileNameLength =(short) fileName.getBytes().length;
		this.fileName = fileName;
		
		this.fileContentLength = fileContent.length;
		this.fileContent = fileContent.clone();
		
	}
	
	/**
	 * Reads from the buffer's current position and leaves it just after the record; each length is
	 * checked before its array is allocated, so a corrupt length fails at once instead of
	 * allocating a huge array or reading past the end.
	 */
	public CbipResourceContent(ByteBuffer inBuf)
	{
		
		setFileNameLength(inBuf.getShort());
		checkLength(inBuf, this.getFileNameLength());
		
		byte[] nameBytes = new byte[this.getFileNameLength()];
		inBuf.get(nameBytes);
		setFileName(new String(nameBytes));
		
		setFileContentLength(inBuf.getInt());
		checkLength(inBuf, this.getFileContentLength());
		
		byte[] contentBytes = new byte[this.getFileContentLength()];
		inBuf.get(contentBytes);
        setFileContent(contentBytes.clone());
	}
	
	/**
	 * Rejects a negative length, such as a name length of -1 read from 0xFFFF, and any length
	 * greater than the bytes left in the buffer.
	 */
	private static void checkLength(ByteBuffer inBuf, int length) {
		if (length < 0) {
			throw new IllegalArgumentException("invalid length: " + length);
		}
		if (length > inBuf.remaining()) {
			throw new BufferUnderflowException();
		}
	}
	
	/**
	 * Lengths are recomputed from the current name and content, not taken from the stored length
	 * fields.
	 */
	public void writePackage(ByteBuffer outBuf){
		
		outBuf.putShort((short) this.getFileName().getBytes().length);
		
		outBuf.put(this.getFileName().getBytes());
		outBuf.putInt(this.getFileContent().length);
		outBuf.put(this.getFileContent());
	
	}
	
	/**
	 * Counts the bytes writePackage writes; a 5-byte name with 100 bytes of content gives 2 + 5 +
	 * 4 + 100 = 111.
	 */
	public int getLength(){
		 int temp = 0;
		 temp += 2;
		 temp += this.getFileName().getBytes().length;
		 temp += 4;
		 temp += this.getFileContent().length;
		 return temp;		 		 
	}
	
	@Override
	public String toString(){
		
		 StringBuilder sf = new StringBuilder();
		 sf.append(this.getFileName()).append(' ');
         sf.append(this.getFileContent().length);
		 
		 return sf.toString();
		 
	}
	
}
