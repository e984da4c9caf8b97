package fr.seltetix.supervisionresponsable.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * This is a facade for providing MD5 and SHA-1 hashing functions
 */
public class ChecksumGenerator {	
	/**
	 * This method generates a MD5 hash code for a String.
	 * Notice the return String is in uppercase hexadecimal mode 
	 * @param strToHash
	 * @return String
	 */
	public static String MD5gen(String strToHash)
    {
		try
		{
		MessageDigest md5Gen = MessageDigest.getInstance("MD5");
		// getBytes() uses the platform default charset, while SHA1 uses UTF-8, so non-ASCII input
		// may hash from different bytes.
		byte[] passBytes = strToHash.getBytes();
		md5Gen.update(passBytes,0,passBytes.length);
		// BigInteger(1, ...) reads the digest as positive, and %032X left-pads with zeros. A
		// digest starting 0x0A gives "0A..." and always 32 uppercase digits.
		return String.format("%1$032X" , new BigInteger(1,md5Gen.digest()));
		}
		catch (NoSuchAlgorithmException Ex)
		{
		// An empty string means MD5 was not available.
		return "";
		}
    }
	
	
	
	
	/***
	 * This method generates a SHA1 hash code for a given string
	 * @param text
	 * @return String
	 */
	public static  String SHA1(String text) {
	    try {
	        MessageDigest md;
	        md = MessageDigest.getInstance("SHA-1");
	        byte[] sha1hash;
	        byte[] textBytes = text.getBytes("UTF-8");
	        md.update(textBytes, 0, textBytes.length);
	        sha1hash = md.digest();
	        return convertToHex(sha1hash);
	    } catch (Exception e) {
	    	// Any failure, including an unsupported encoding, yields an empty string.
	    	return "";
	    }
	}
	/***
	 * Utilities access to convert a SHA1 obtained byte code into lowercase hexadecimal representation
	 * @param data
	 * @return String
	 */
	private static  String convertToHex(byte[] data) {
		int j=0, i = 0;
	    StringBuffer buf = new StringBuffer();
	    // Each byte becomes two lowercase hex digits, high nibble first. 0xAB gives "ab", and 48
	    // and 97 are '0' and 'a'.
	    while (i < data.length) {
	    	//Right Shift
	        j = (data[i]>>>4) & 0x0F;
	        // two passes per byte: high nibble, then low nibble
	        int twoHalfs = 0;
	        // The loop body runs twice, for twoHalfs 0 and 1. The second assignment of j is
	        // unused.
	        do {
	        if (0 <= j && j <=9) {

	            buf.append( (char) (j + 48));
	        
	        } else {

	            buf.append((char) (j - 10 + 97));
	        }
	        j = data[i] & 0x0F;
	        }
	        while (twoHalfs++ < 1);
	        i++;
	    }
	    return buf.toString();
	}

	/**
	 * This method tests the presence (availability) of MD5 in environment
	 * @throws NoSuchAlgorithmException 
	 */
	public static void testAlgorithmPresence() throws NoSuchAlgorithmException
    {
		MessageDigest.getInstance("MD5");

    }
	/**
	 * This method implements the generation of a hash code for a specified string,
	 * also it takes care of the desired hashing algorithm
	 * @param strToHash target string  
	 * @param HashType hashing algorithm ("md5" or "sha1")
	 * @return String hash code, or the target string if no known algorithm is given
	 */
	public static String get(String strToHash,String HashType)
    {
		if((strToHash != null) && (HashType != null))
		{
			if(HashType.equals("md5"))
				return MD5gen(strToHash);
			if(HashType.equals("sha1"))
				return SHA1(strToHash);
		}
		// A null argument or an unrecognised type returns strToHash unchanged. The match is
		// case-sensitive, so "MD5" is not recognised.
		return  strToHash;

    }
}
