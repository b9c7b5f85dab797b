/*
 * Gives message classes a codec round-trip self-check. A message is encoded, flipped, decoded into
 * a fresh instance of the same class, re-encoded, and the two byte sequences are compared. The
 * three checks differ only in where the message comes from: getSampleMsg, a passed message, or
 * this object. A mismatch prints both packets as hex and returns false, and any exception is
 * printed and also gives false.
 */
package com.talsaria.protocol.common;

import com.talsaria.protocol.codecUtil.CodecUtil;

import java.nio.ByteBuffer;
import java.util.Arrays;

public abstract class AbstractIDataPackageExtend implements IDataPackageExtend {

	public boolean chechupCodecBySample() {
		Class<? extends AbstractIDataPackageExtend> clazz = this.getClass();
		try {
			// newInstance needs an accessible no-argument constructor, and the sample comes from
			// that fresh instance, not from this one.
			IDataPackageExtend msg = IDataPackageExtend.class.cast(clazz.newInstance()).getSampleMsg();
			ByteBuffer bb = msg.toByteBuffer();
			// toByteBuffer must leave its buffer with the position just after the last written
			// byte, because flip turns that span into the readable range.
			bb.flip();
			IDataPackageExtend newMsg = clazz.newInstance();
			newMsg.fromByteBuffer(bb);
			System.out.printf("被验证的消息为 :%s \n",clazz);
			System.out.printf("开始验证编解码,消息具体内容为  :%s \n",msg);
			System.out.printf("解码再编码后的消息为                     :%s \n",newMsg);
			ByteBuffer readPackage = newMsg.toByteBuffer();
			// ByteBuffer.equals compares only the bytes between position and limit of each buffer,
			// so both are set to cover the whole packet: the encoded one again from its start, the
			// re-encoded one flipped.
			bb.rewind();
			readPackage.flip();
			if (bb.equals(readPackage)){
			return true;
			}else{
			System.out.printf("编解码前后的字节缓冲不同 \n");
			System.out.printf("编码前:%s \n",hex(bb));
			System.out.printf("编码后:%s \n",hex(readPackage));
			return false;
			}
		} catch (Exception e) {
			System.out.printf("%s消息校验编解码失败:%s \n",clazz,e);
			e.printStackTrace();
			return false;
		}
		
	}
	
	@Deprecated
	public boolean chechupMsgCodecByMsg(IDataPackageExtend msg) {
		Class<? extends AbstractIDataPackageExtend> clazz = (Class<? extends AbstractIDataPackageExtend>) msg.getClass();

		try {
			ByteBuffer bb = msg.toByteBuffer();
			bb.flip();
			IDataPackageExtend newMsg = clazz.newInstance();
			newMsg.fromByteBuffer(bb);
			System.out.printf("被验证的消息为 :%s \n",clazz);
			System.out.printf("开始验证编解码,消息具体内容为  :%s \n",msg);
			System.out.printf("解码再编码后的消息为                     :%s \n",newMsg);
			ByteBuffer readPackage = newMsg.toByteBuffer();
			bb.rewind();
			readPackage.flip();
			if (bb.equals(readPackage)){
			return true;
			}else{
			System.out.printf("编解码前后的字节缓冲不同 \n");
			System.out.printf("编码前:%s \n",hex(bb));
			System.out.printf("编码后:%s \n",hex(readPackage));
			return false;
			}
		} catch (Exception e) {
			System.out.printf("%s消息校验编解码失败:%s \n",clazz,e);
			return false;
		}
		
	}

	public boolean chechupMsgCodecByMsg() {
		Class<? extends AbstractIDataPackageExtend> clazz = this.getClass();
		try {
			ByteBuffer bb = this.toByteBuffer();
			bb.flip();
			IDataPackageExtend newMsg = clazz.newInstance();
			newMsg.fromByteBuffer(bb);
			System.out.printf("被验证的消息为 :%s \n",clazz);
			System.out.printf("开始验证编解码,消息具体内容为  :%s \n",this);
			System.out.printf("解码再编码后的消息为                     :%s \n",newMsg);
			ByteBuffer readPackage = newMsg.toByteBuffer();
			bb.rewind();
			readPackage.flip();
			if (bb.equals(readPackage)){
				return true;
			}else{
				System.out.printf("编解码前后的字节缓冲不同 \n");
				System.out.printf("编码前:%s \n",hex(bb));
				System.out.printf("编码后:%s \n",hex(readPackage));
				return false;
			}
		} catch (Exception e) {
			System.out.printf("%s消息校验编解码失败:%s \n",clazz,e);
		return false;
		}
	}

	private static String hex(ByteBuffer bb) {
		// Reads the backing array between position and limit, the same range equals compared, so
		// the buffer must be array-backed.
		return CodecUtil.rhex(Arrays.copyOfRange(bb.array(), bb.position(), bb.limit()));
	}

}
