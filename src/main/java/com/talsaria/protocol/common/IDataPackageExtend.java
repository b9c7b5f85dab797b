package com.talsaria.protocol.common;

import java.nio.ByteBuffer;

/**
 * A protocol message convertible to and from a ByteBuffer and a string. The codec checks in
 * AbstractIDataPackageExtend create instances reflectively, so implementations need a public
 * no-arg constructor.
 */
public interface IDataPackageExtend {
	/**
	 * 该数据转换为对应的传输数据
	 * 
	 * @return
	 * @throws Exception
	 */
	public ByteBuffer toByteBuffer() throws Exception;

	/**
	 * 
	 * 将传入的数据转化为数据对象
	 * 
	 * @param bb
	 * @return
	 * @throws Exception
	 */
	public int fromByteBuffer(ByteBuffer bb) throws Exception;
	

	/**
	 * 从字符串转换为数据对象
	 * 
	 * @param str
	 * @return
	 */
	public IDataPackageExtend fromDataStr(String str);

	/**
	 * 将数据对象转换为字符串
	 */
	public String toDataString();

	/**
	 * 获得指令ID
	 * 
	 * @return
	 */
	public int getCmdId();

	/**
	 * 获得消息头大小
	 * 
	 * @return
	 */
	public int getHeaderLength();

	public int getPackageLength();

	/**
	 * 获取消息能唯一标识的Key
	 * 
	 * @return
	 */
	public Comparable<?> getKey();

	public TalsariaMsgType getType();
	
	<msg extends IDataPackageExtend> msg  getSampleMsg();

}
