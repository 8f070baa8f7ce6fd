/*
 * Static helpers for the client's messages: hex digests of credentials, padding and checking IPv4
 * text, console logging with bracketed prefixes, Base64-wrapped zip packing, and a byte-by-byte
 * numeric cipher. zip and unZip pair compress with decompress, and encrypt pairs with decrypt,
 * each logging through formatLogOutput before and after its work. formatIPStr and ipFormat convert
 * between dotted addresses and a twelve-digit form, with getValidateValue doing the padding.
 * getClientAddress picks the local interface address that appears in a caller-supplied string.
 */
package com.selmedor.client;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Enumeration;
import java.util.Properties;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class ClientTools {
	
	/**
	 * Padding value that getValidateValue appends on the right.
	 */
	private static final String CHAR_BLANK = " ";
	
	/**
	 * Padding value that getValidateValue prepends on the left; encryptMessage also uses it as the
	 * leading zero.
	 */
	private static final String DEC_BLANK = "0";

	/**
	 * Digits per byte in the cipher text of encrypt and decrypt; every remainder modulo 323 fits
	 * in three digits.
	 */
	private static final int split = 3;

	/**
	 * Puts userName and password between three fixed strings, hashes the default-charset bytes
	 * with MD5 and returns 32 uppercase hex characters. A byte below 16 gets a leading zero, so
	 * 0x0A becomes "0A". Returns null only if MD5 is unavailable.
	 */
	public static String encryptPassword(String userName, String password) {
		try {
			String publicKey1 = "PUBLIC_KEY_1_PLACEHOLDER";
			String publicKey2 = "PUBLIC_KEY_2_PLACEHOLDER";
			String publicKey3 = "PUBLIC_KEY_3_PLACEHOLDER";
			String str = publicKey1+userName+publicKey2+password+publicKey3;
			MessageDigest alg = MessageDigest.getInstance("MD5");
			byte[] b = str.getBytes();
			alg.reset();
			alg.update(b);
			byte[] hash = alg.digest();
			String d = "";
			for (int i = 0; i < hash.length; i++) {
				int v = hash[i] & 0xFF;
				if (v < 16) {
					d += "0";
				}
				d += Integer.toString(v, 16).toUpperCase();
			}
			return d;
		} catch (NoSuchAlgorithmException e) {
			return null;
		}
	}
	/**
	 * Same digest loop as encryptPassword, but over str alone and in lowercase, so 0x0A becomes
	 * "0a"; a null str throws NullPointerException.
	 */
	public static String encryptPWD1(String str){
	    try {
	        MessageDigest alg = MessageDigest.getInstance("MD5");
	        byte[] b = str.getBytes();
	        alg.reset();
	        alg.update(b);
	        byte[] hash = alg.digest();
	        String d = "";
	        for (int i = 0; i < hash.length; i++) {
	            int v = hash[i] & 0xFF;
	            if (v < 16) d += "0";
	            d += Integer.toString(v, 16).toLowerCase();
	        }
	        return d;
	    } catch (NoSuchAlgorithmException e) {
	        return null;
	    }
	}
	/**
	 * Hashes message between two fixed strings and writes each digest byte in radix length, adding
	 * one zero when the byte is below length; with length 16 this gives 32 uppercase hex
	 * characters.
	 */
	public static String encryptMessage(String message,int length) {
	  	try {
  			String publicKey1 = "PUBLIC_KEY_1_PLACEHOLDER";
  			String publicKey2 = "PUBLIC_KEY_2_PLACEHOLDER";
  	  		String str = publicKey1+message+publicKey2;
  	        MessageDigest alg = MessageDigest.getInstance("MD5");
  	        byte[] b = str.getBytes();
  	        alg.reset();
  	        alg.update(b);
  	        byte[] hash = alg.digest();
  	        String d = "";
  	        for (int i = 0; i < hash.length; i++) {
  	            int v = hash[i] & 0xFF;
  	            if (v < length) d += DEC_BLANK;
  	            d += Integer.toString(v, length).toUpperCase();
  	        }
  	        return d;
  	    } catch (NoSuchAlgorithmException e) {
  	        return null;
  	    }
	}

	/**
	 * Returns true when value occurs as a substring of some element of bound. A null value gives
	 * false. Reaching a null element stops the scan and gives false, even after an earlier match.
	 * Exceptions, such as one from a null array, are printed and rethrown.
	 */
	public static boolean valueBoundValidate(String[] bound, String value) throws Exception{
		boolean result = false;
		try {
			if(value==null){
				return false;
			}
			for(int i=0;i<bound.length;i++){
				if(bound[i]==null){
					result = false;
					break;
				}
				if(bound[i].indexOf(value)!=-1){
					result = true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		return result;
	}

	public static synchronized String formatIPStr(String ipStr){	
		try {
			if(ipStr==null){
				ipStr ="0.0.0.0";
			}
			if(ipStr.indexOf(".")!=-1){
				String[] ips = ipStr.split("\\.");
				StringBuffer sb = new StringBuffer();
				for(int i=0;i<ips.length;i++){
					sb.append(getValidateValue(ips[i],3,DEC_BLANK));
				}
				return sb.toString();
			}else{
				return  getValidateValue(ipStr,12,DEC_BLANK);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return "000000000000";
		}
	}

    /**
     * Pads value to length: a space completment is appended on the right, and a zero completment
     * is prepended on the left. Values already long enough come back unchanged. A null value is
     * replaced by completment repeated until the buffer is exactly length long, for example "000"
     * for length 3 and "0".
     */
    public static synchronized String getValidateValue(String value,int length,String completment){
        if(value!=null){
            while(value.length()<length){
                if(completment.equalsIgnoreCase(CHAR_BLANK)){
                    value = value+completment;
                }else if(completment.equalsIgnoreCase(DEC_BLANK)){
                    value = completment +value;
                }
            }
        }else{
            StringBuffer temp = new StringBuffer();
            while(temp.length()!=length){
               temp.append(completment);
            }
            value = temp.toString();
        }
        return value;
    }


	public static boolean checkIPFormat(String ip) throws Exception{
		boolean ipkey = true;
		try {

			String[] ips = ip.split("\\.");			

			if(ips.length==4){
				for(int i=0;i<ips.length;i++){
					if((i==0 && Integer.valueOf(ips[i]).intValue()<223) || (i>0 && i<ips.length-1 && Integer.valueOf(ips[i]).intValue()<=255) || (i==ips.length-1 && Integer.valueOf(ips[i]).intValue()<255)){
						continue;
					}else{
						ipkey = false;
						break;
					}
				}
			}else{
				ipkey = false;
			}

		} catch (Exception e) {
			System.out.println("[ BUM CLIENT Exception ][checkIPFormat]" + e.getMessage());
			e.printStackTrace();
			throw e;
		}
		return ipkey;

	}

	/**
	 * Prints one line: the error prefix, then code, head and msgType each in brackets, memo after
	 * a space and str after a colon, skipping any null part.
	 */
	public static void formatErrorOutput(String code, String head,String msgType, String memo, String str)throws Exception {
		StringBuffer sb = new StringBuffer("[ V01 BUM CLIENT Error ]");
		if (code != null) {
			sb.append("[" + code + "]");
		}
		if (head != null) {
			sb.append("[" + head + "]");
		}
		if (msgType != null) {
			sb.append("[" + msgType + "]");
		}
		if (memo != null) {
			sb.append(" " + memo);
		}
		if (str != null) {
			sb.append(":" + str);
		}
		System.out.println(sb.toString());
	}

	/**
	 * Builds the same kind of line as the other format methods but never prints it; it always
	 * throws MessageException carrying the text.
	 */
	public static void formatMessageExceptionOutput(String funcName, String msgType, String memo, String str)throws Exception {
		StringBuffer sb = new StringBuffer("[ V01 BUM CLIENT MessageException ]");
		if (funcName != null) {
			sb.append("[" + funcName + "]");
		}
		if (msgType != null) {
			sb.append("[" + msgType + "]");
		}
		if (memo != null) {
			sb.append(" " + memo);
		}
		if (str != null) {
			sb.append(":" + str);
		}
		throw new MessageException(sb.toString());
	}

	/**
	 * A null exceptionName is shown as Exception inside the prefix; str follows memo after a space
	 * rather than a colon.
	 */
	public static void formatExceptionOutput(String exceptionName, String msgType, String memo, String str) {
		StringBuffer sb = new StringBuffer("[ V01 BUM CLIENT");
		sb.append(" " + (exceptionName == null ? "Exception" : exceptionName)+ " ]");
		if (msgType != null) {
			sb.append("[" + msgType + "]");
		}
		if (memo != null) {
			sb.append(" " + memo);
		}
		if (str != null) {
			sb.append(" " + str);
		}
		System.out.println(sb.toString());
	}

	public static void formatLogOutput(String funcName, String msgType,String memo, String str) throws Exception {
		StringBuffer sb = new StringBuffer("[ V01 BUM CLIENT Log ]");
		if (funcName != null) {
			sb.append("[" + funcName + "]");
		}
		if (msgType != null) {
			sb.append("[" + msgType + "]");
		}
		if (memo != null) {
			sb.append(" " + memo);
		}
		if (str != null) {
			// 四位长度的值为返回码，其说明见ClientConfig.properties
			if(str!=null && str.length()==4){
					String msgInfo = null;
					Properties pro = new Properties();
					InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("com/selmedor/client/ClientConfig.properties");
					pro.load(in);
					in.close();
					msgInfo = pro.getProperty(str);
					sb.append(":" + str+(msgInfo!=null?(" "+msgInfo):""));
			}else{
				sb.append(":" + str);
			}
		}
		
		System.out.println(sb.toString());
	}

	public static String strEncoder(String str) throws Exception{
		// Percent-encodes using the GBK charset, so each Chinese character becomes two %XX groups;
		// strDecoder reverses this.
		return URLEncoder.encode(str,"GBK");
	}

	public static String strDecoder(String str) throws Exception{
		return URLDecoder.decode(str,"GBK");
	}



	/**
	 * Logs the input, zips it with compress, Base64-encodes the archive and logs the result; a
	 * null input is logged and then returned as null.
	 */
	public static StringBuffer zip(StringBuffer str)throws Exception {
		formatLogOutput("zip (StringBuffer)", "", "开始压缩报文！", str != null ? str.toString() : null);
		if (str == null)
			return null;
		StringBuffer buffer = new StringBuffer(Base64.getEncoder().encodeToString(compress(str.toString())));
		formatLogOutput("zip (StringBuffer)", "", "结束压缩报文！", buffer.toString());
		return buffer;
	}

	/**
	 * String form of the method above, with the same null handling.
	 */
	public static String zip(String str)throws Exception {
		formatLogOutput("zip (String)", "", "开始压缩报文！", str);
		if (str == null)
			return null;
		String result = Base64.getEncoder().encodeToString(compress(str));
		formatLogOutput("zip (String)", "", "结束压缩报文！", result);
		return result;
	}

	/**
	 * Writes the default-charset bytes of str as the single entry "0" of a zip archive. The bytes
	 * are copied after closeEntry but before close, so they hold the entry without the archive's
	 * trailing directory; decompress reads entries one after another and needs only the entry. An
	 * IOException yields null.
	 */
	public static byte[] compress(String str) {
		if (str == null) return null;
		byte[] compressed = null;
		ByteArrayOutputStream out = null;
		ZipOutputStream zout = null;
		try {
			out = new ByteArrayOutputStream();
			zout = new ZipOutputStream(out);
			zout.putNextEntry(new ZipEntry("0"));
			zout.write(str.getBytes());
			zout.closeEntry();
			compressed = out.toByteArray();
		} catch (IOException e) {
			compressed = null;
		} finally {
			str = null;
			if (zout != null) {
				try {
					zout.close();
				} catch (IOException e) { }
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) { }
			}
		}
		return compressed;
	}

	/**
	 * Reverses zip. The MIME decoder tolerates line breaks in the Base64 text. Malformed Base64 is
	 * printed and leaves the result null.
	 */
	public static StringBuffer unZip(StringBuffer str)throws Exception {
		formatLogOutput("unZip (StringBuffer)", "", "开始解压报文！", str != null ? str.toString() : null);
		if (str == null)
			return null;
		StringBuffer retValue = null;
		byte[] compressed = null;

		try {
			compressed = Base64.getMimeDecoder().decode(str.toString());
			retValue = new StringBuffer(decompress(compressed));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}finally {
			compressed = null;
		}
		formatLogOutput("unZip (StringBuffer)", "", "结束解压报文！", retValue != null ? retValue.toString() : null);
		return retValue;
	}

	/**
	 * Same decoding as the StringBuffer form; here a null from decompress is returned as it is.
	 */
	public static String unZip(String str)throws Exception {
		formatLogOutput("unZip (String)", "", "开始解压报文！", str);
		if (str == null)
			return null;
		String retValue = null;
		byte[] compressed = null;

		try {
			compressed = Base64.getMimeDecoder().decode(str);
			retValue = decompress(compressed);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}finally {
			compressed = null ;
		}

		formatLogOutput("unZip (String)", "", "结束解压报文！", retValue);
		return retValue;
	}

	/**
	 * Reads only the first zip entry in 1024-byte chunks and turns its bytes into a String with
	 * the default charset, so compress and decompress must share one charset. An archive with no
	 * entry gives an empty string, and an IOException gives null.
	 */
	public static final String decompress(byte[] compressed) {
		if (compressed == null) return null;
		byte[] buffer = new byte[1024];
		ByteArrayOutputStream out = null;
		ByteArrayInputStream in = null;
		ZipInputStream zin = null;
		try {
			out = new ByteArrayOutputStream();
			in = new ByteArrayInputStream(compressed);
			zin = new ZipInputStream(in);
			zin.getNextEntry();
			int offset = -1;
			while( (offset = zin.read(buffer)) != -1) {
				out.write(buffer , 0 ,offset);
			}
			return out.toString();
		} catch (IOException e) {
			return null;
		} finally {
			compressed = null;
			if (zin != null) {
				try {
					zin.close();
				} catch (IOException e) {}
			}
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {}
			}
		}
	}

	/**
	 * Delegates to the String cipher and wraps the result.
	 */
	public static StringBuffer encrypt(StringBuffer proclaimedMessage) throws Exception{
		return new StringBuffer(encrypt(proclaimedMessage.toString()));
	}

	public static StringBuffer decrypt(StringBuffer cryptograph) throws Exception{
		return new StringBuffer(decrypt(cryptograph.toString()));
	}

	// 每个字节取173次幂后模323，写成三位数字
	public static String encrypt(String proclaimedMessage) throws Exception {
		// A null message is logged and returned as null. Each byte is taken as 0..255, so byte -1
		// becomes 255, and the output has exactly three digits per input byte.
		formatLogOutput("encrypt(String)", "", "开始加密报文！", proclaimedMessage);
		if(proclaimedMessage==null){
			return proclaimedMessage;
		}
		BigInteger message = null;
		BigInteger retValue = null;
		StringBuffer encrypt = new StringBuffer("") ;
		byte[] encryptByte = proclaimedMessage.getBytes();
		String tempEncrypt = "";
		String temp = "";
		int tempByte = 0;
		for(int i=0;i<encryptByte.length;i++){
			tempByte = encryptByte[i];
			if(tempByte <0){
				tempByte = tempByte+256;
			}
			temp = String.valueOf(tempByte);
			message = new BigInteger(temp);
			// pow builds the whole power before the modulus, so a byte of 255 raised to 173 is a
			// number of over 400 digits; the remainder is always below 323.
			retValue = power(message,173).mod(new BigInteger("323"));
			// buildString left-pads with zeros to three digits, so a remainder of 42 becomes
			// "042".
			tempEncrypt = buildString('0',split,new StringBuffer().append(retValue).toString());
			encrypt.append(tempEncrypt);
		}
		formatLogOutput("encrypt(String)", "", "结束加密报文！", encrypt.toString());
		return encrypt.toString();
	}

	// encrypt的逆运算：每三位数字取5次幂后模323
	public static String decrypt(String cryptograph) throws Exception {
		// Input that is null, or not a whole number of three-digit groups, is returned unchanged.
		// Otherwise each group becomes one byte, and the bytes are decoded with the default
		// charset.
		formatLogOutput("decrypt(String)", "", "开始解密报文！", cryptograph);
		if(cryptograph==null || (cryptograph.length() % split)!=0){
			return cryptograph;
		}
        BigInteger message = null;
        BigInteger retValue = null;
        int count = cryptograph.length()/split;
        int temp = 0;
        int tempByte = 0;
        byte[] bs = new byte[count]; 
        for(int i = 0;i<count;i++){
            temp = Integer.parseInt(cryptograph.substring(split*i,split*(i+1)));
            message = new BigInteger(String.valueOf(temp));
            retValue = power(message,5).mod(new BigInteger("323"));
            tempByte = Integer.parseInt(new StringBuffer().append(retValue).toString());
            // Remainders above 128 are moved into signed byte range, so 255 becomes -1; 128 itself
            // becomes -128 through the cast.
            if(tempByte>128){
                tempByte=tempByte-256;
            } 
            bs[i] = (byte)tempByte;
            
        }
		formatLogOutput("decrypt(String)", "", "结束解密报文！", new String(bs));
        return new String(bs);
    }

	public static void main(String[] args) throws Exception{
		// Prints the check result for one sample address.
		System.out.println(checkIPFormat("21.144.228.56"));
	}
	/**
	 * Raises data to p with BigInteger.pow; callers take the modulus afterwards.
	 */
	private static BigInteger power(BigInteger data,int p){
		data = data.pow(p);
        return data;
    }
    /**
     * Left-pads string with chars to count characters by cutting a run of count chars down to the
     * gap. string must not be longer than count, or substring gets a negative end index.
     */
    private static String buildString(char chars,int count,String string){
        if(string==null){
            return "";
        }
		String result = "";
		for(int i=0;i<count;i++){
            result=result+chars;
        }
        result = result.substring(0,result.length()-string.length());
        result = result+string;
		return result;
	}
	public static String ipFormat(String IP){
		if (IP.indexOf('.') > 0)
			return IP;
		IP=Integer.parseInt(IP.substring(0, 3))+"."+Integer.parseInt(IP.substring(3, 6))+"."+Integer.parseInt(IP.substring(6, 9))+"."+Integer.parseInt(IP.substring(9, 12));
		return IP;

	}
	/**
	 * Collects every address of every network interface, loopback addresses included, in interface
	 * order.
	 */
	private static ArrayList getAllHostAddress() throws Exception {

		Enumeration networkInterfaces = NetworkInterface
				.getNetworkInterfaces();
		ArrayList addresses = new ArrayList();
		while (networkInterfaces.hasMoreElements()) {
			NetworkInterface networkInterface = (NetworkInterface) networkInterfaces
					.nextElement();
			Enumeration inetAddresses = networkInterface.getInetAddresses();
			while (inetAddresses.hasMoreElements()) {
				InetAddress inetAddress = (InetAddress) inetAddresses
						.nextElement();
				addresses.add(inetAddress);
			}
		}
		return addresses;

	}

	/**
	 * 获得客户端地址(用于组织ip)
	 * 
	 * @return String
	 * @throws Exception
	 */
	public static String getClientAddress(String clientIp) throws Exception {
		// With a null clientIp, the local host address is returned. Otherwise the first
		// non-loopback interface address of 7 to 15 characters that appears in clientIp as a whole
		// address is chosen; no match leaves the empty string. Any exception is printed, and the
		// value reached so far is returned.
		String address = "";
		try {
			ArrayList inetAddress = getAllHostAddress();
			// 为空时直接返回loaclhost
				if (clientIp != null) {
					for (int i = 0; i < inetAddress.size(); i++) {
						InetAddress obj = (InetAddress) inetAddress.get(i);
						if (!obj.isLoopbackAddress()) {
							String serverIp = obj.getHostAddress();
							if (serverIp != null && 7 <= serverIp.length()
									&& 15 >= serverIp.length()) {
								// 配置中须有完整的本机地址，而非较长地址的一部分
								if (Pattern.compile("(?<![0-9.])" + Pattern.quote(obj.getHostAddress()) + "(?![0-9.])").matcher(clientIp).find()) {
									address = obj.getHostAddress();
									break;
								}
							}
						}
					}
				} else {
					address = InetAddress.getLocalHost().getHostAddress();
				}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return address;
	}
}
