/*
 * Holds the label text that the protocol messages' toString methods join together. A label opens a
 * field with "[" and usually ends in " = ", the value is appended after it, Rbracket closes the
 * field, and STREnd closes the last field of a message. Empp_Connect, for instance, prints "[SPID
 * = " + account + "]" and ends with "[timetamp = " + value + "]<<<<". Only string and char
 * constants are declared, so nothing here keeps state or needs calls in any order.
 */
package com.talsaria.protocol.common;

/**
 * Declares no methods and no instance state; every member is a public static final constant.
 */
public class ProtocolToStringConstats {
	/**
	 * These labels carry no closing bracket, so the caller appends the value and then the closing
	 * character itself.
	 */
	public static final String HEAD = "[Head = ";
	public static final String COMMAND_ID = "[commandID = ";
	public static final String SEQUENCE_ID = "[sequenceId = ";
	public static final String TOTAL_LENGTH = "[totalLength = ";
	public static final String COMMAND_STATUS = "[commandStatus = ";
	/**
	 * REPORTSTR, and likewise DELIVER below, begins and ends with spaces and equals signs instead
	 * of "[", so no Rbracket has to follow it.
	 */
	public static final String REPORTSTR = " =REPORT= ";

	/**
	 * CBIP_SUBMIT_MMS and CBIP_SUBMITMMS_RESPONSE contain only "[" and a name with no " = ", so
	 * any text appended follows the name directly.
	 */
	public static final String CBIP_SUBMIT_MMS = "[CbipSubmitMms";

	public static final String CBIP_SUBMITMMS_RESPONSE = "[CbipSubmitmmsResponse";
	
	public static final String CLIENT_SEQ = "[clientSeq=";
	public static final String RESULT = "[RESULT= ";
	public static final String SRC_MSG_ID = "[SrcMsgId = ";
	public static final String STAT = "[Stat = ";
	public static final String DONETIME = "[Donetime = ";
	public static final String DEST_ID = "[Dest_Id = ";
	public static final String DELIVER = " =DELIVER= ";
	public static final String MSG_ID = "[MsgId = ";
	public static final String SRC_ID = "[Src_Id = ";
	public static final String SERVICE_ID = "[Service_Id = ";
	public static final String LINK_ID = "[LinkId = ";

	public static final String MSG = "[Msg = ";

	public static final String MESSAGE_KEEP_DATE = "[MessageKeepDate = ";
	public static final String MESSAGE_LENGTH = "[MessageLength = ";
	public static final String MESSAGE_FILE_SIZE = "[MessageFileSize = ";
	public static final String MESSAGE_CONTENT = "[MessageContent = ";
	public static final String SYS_RESOURCE_ID = "[sysResourceID = ";
	public static final String MESSAGE_FORMAT = "[MessageFormat = ";
	public static final String SYS_SEQ = "[SysSeq = ";
	public static final String SOURCE_MOBILE = "[SourceMobile = ";
	public static final String DEST_NUMBER = "[DestNumber = ";
	public static final String OPERATOR_ID = "[OperatorID = ";
	public static final String GATEWAY_ID = "[GatewayID = ";
	public static final String RESERVE = "[Reserve = ";
	public static final String NEED_REPORT = "[NeedReport = ";
	public static final String CLIENTID = "[ClientID = ";
	public static final String USERNAME = "[UserName = ";
	public static final String PASSWORD = "[Password = ";
	public static final String LOGINTYPE = "[LoginType = ";
	public static final String VERSION = "[Version = ";
	public static final String SRCNUMBER = "[SrcNumber = ";
	public static final String MESSAGEPRIORITY = "[MessagePriority = ";
	public static final String REPORTTYPE = "[ReportType = ";
	public static final String OVERTIME = "[OverTime = ";
	public static final String SENDTIME = "[SendTime = ";
	public static final String SENDGROUPTIME = "[SendGroupTime = ";
	public static final String PRODUCTID = "[PorductID = ";
	public static final String MESSAGETYPE = "[MessageType = ";
	public static final String DESTMOBILECOUNT = "[DestmobileCount = ";
	public static final String DESTMOBILE = "[Destmobile = ";
	/**
	 * OPERATORID yields exactly the same text as OPERATOR_ID above: "[OperatorID = ".
	 */
	public static final String OPERATORID = "[OperatorID = ";
	public static final String SIGNLEN = "[SignLen = ";
	public static final String SIGN = "[Sign = ";
	public static final String CUSTOMLEN = "[CustomLen = ";
	public static final String CUSTOM = "[Custom = ";
	public static final String SENDGROUPID = "[SendGroupID = ";
	public static final String SUBJECTLENGTH = "[SubjectLength = ";
	public static final String SUBJECTCONGTENT = "[SubjectContent = ";
	/**
	 * MESSAGEFILESIZE and MESSAGELENGTH repeat the text of MESSAGE_FILE_SIZE and MESSAGE_LENGTH,
	 * so the output is the same whichever name a caller uses.
	 */
	public static final String MESSAGEFILESIZE = "[MessageFileSize = ";
	public static final String MESSAGELENGTH = "[MessageLength = ";
	public static final String RESOURCEID = "[ResourceID = ";
	public static final String ERRORCODE = "[ErrorCode = ";
	public static final String PKTOTAL = "[PkTotal = ";
	public static final String PKNUMBER = "[PkNumber = ";
	public static final String SPID = "[SPID = ";
	public static final String VER = "[Ver = ";
	/**
	 * Empp_Connect.toString prints KEY followed by six asterisks rather than the digest or the
	 * password, so its log text does not include the credential.
	 */
	public static final String KEY = "[Key = ";
	public static final String TIMESTAMP = "[timetamp = ";
	public static final String SENDER = "[PKNUMBER:PKTATOL = ";
	public static final String FEEPHONE = "[Fee_terminate_Id = ";
	public static final String DEST_TERMINAL_ID = "[dest_terminal_id = ";
	/**
	 * REGIST_DELIVERY, FEE_USER_TYPE, FEE_TYPE, FEE_CODE and PK_TOTAL end without " = ", so an
	 * appended value runs straight on from the name.
	 */
	public static final String REGIST_DELIVERY = "[Regist_Delivery";
	public static final String FEE_USER_TYPE = "[Fee_User_Type";
	public static final String FEE_TYPE = "[Fee_Type";
	public static final String FEE_CODE = "[Fee_Code";
	public static final String PK_TOTAL = "[Pk_Tatal";
	public static final String PK_NUMBER = "[Pk_number = ";
	public static final String TP_UDHI = "[TP_udhi = ";
	public static final String TP_PID = "[TP_PID = ";
	public static final String DESTUSER_TL = "[DestUsr_tl = ";
	public static final String DEST_TERMINALTYPE = "[Dest_TerminalType = ";
	public static final String SRC_TERMINAL_ID = "[Src_Terminal_ID = ";
	public static final String SRC_TERMINAL_TYPE = "[Src_Terminal_Type = ";
	public static final String SRC_MESSAGE_ID = "[Src_Message_ID = ";
	public static final String SUBMIT_TIME = "[SubmitTime = ";
	public static final String DONE_TIME = "[Done_Time = ";
	public static final String SMSC_SEQUENCE = "[SMSC_sequence = ";
	public static final String MSG_BYTE = "[Msg_Byte = ";
	public static final String MSG_LEVEL = "[MsgLevel = ";
	public static final String FEE_TERMINAL_ID = "[Fee_Terminal_ID = ";
	public static final String FEE_TERMINAL_TYPE = "[Fee_Terminal_Type = ";
	public static final String BYTE_MESSAGECONTENT = "[ByteMessageContent = ";
	public static final String GATEWAY_VENDOR = "[Gateway_Vendor = ";
	public static final String SEQNUM1 = "[SeqNum1 = ";
	public static final String SEQNUM2 = "[SeqNum2 = ";
	public static final String SEQNUM3 = "[SeqNum3 = ";
	public static final String UserNumber = "[UserNumber = ";
	public static final String CORPID = "[CorpID = ";
	public static final String MORLATEMTFLAG = "[MorlateMTFlag = ";
	public static final String SERVICETYPE = "[ServiceType = ";
	public static final String CHARGE_NUMBER = "[ChargeNumber = ";
	public static final String SHARED_KEY = "[Shard_Key = ";
	public static final String FIXEDFEE = "[Fixed_Fee = ";
	public static final String SID = "[SID = ";
	public static final String SMID = "[SMID = ";
	public static final String ORGADDR = "[ORGADDR = ";
	public static final String DESTADDR = "[DESTADDR = ";
	public static final String SMCONTENT = "[SMCONTENT = ";
	public static final String RECVTIME = "[RECVTIME = ";
	public static final String RESERVE1 = "[RESERVE1 = ";
	public static final String RESERVE2 = "[RESERVE2 = ";
	public static final String SMTYPE = "[SMTYPE = ";
	public static final String MESSAGEID = "[MESSAGEID = ";
	public static final String ORGADDRTYPE = "[ORGADDRTYPE = ";
	public static final String ACTIONID = "[ACTIONID = ";
	public static final String ACTIONREASONID = "[ACTIONREASONID = ";
	public static final String SERVICEID = "[SERVICEID = ";
	public static final String PROTOCOLTYPE = "[PROTOCOLTYPE = ";
	public static final String READED = "[READED = ";
	public static final String DROPED = "[DROPED = ";
	/**
	 * Rbracket closes every field except the last; Empp_Connect.toString appends it after the
	 * SPID, VER and KEY values.
	 */
	public static final char Rbracket = ']';
	/**
	 * STREnd takes the place of Rbracket after the final field, closing that field and ending the
	 * message's text; Empp_Connect_Resp writes the same "]<<<<" as a literal.
	 */
	public static final String STREnd = "]<<<<";
	/**
	 * Dot holds a comma, not a period; Kong below holds a single space and COLON a colon.
	 */
	public static final char Dot = ',';
	public static final char Kong = ' ';
	public static final char COLON =':';
	
}
