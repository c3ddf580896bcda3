/*
 * String constants for three-digit status codes; kept as strings so leading zeros survive ("001"
 * rather than 1), and they must be compared with equals, not ==.
 */
package appcore;

/**
 * 状态码
 * 
 */
public class StatusCodes {

	/**
	 * Declaration order is not numeric; the set covers 001–003, 006–017 and 020–027.
	 */
	public static final String CODE_001 = "001";
	public static final String CODE_002 = "002";
	public static final String CODE_003 = "003";
	public static final String CODE_020 = "020";
	public static final String CODE_022 = "022";
	public static final String CODE_013 = "013";
	public static final String CODE_021 = "021";
	public static final String CODE_006 = "006";
	public static final String CODE_007 = "007";
	public static final String CODE_009 = "009";
	public static final String CODE_008 = "008";
	public static final String CODE_014 = "014";
	public static final String CODE_015 = "015";
	public static final String CODE_011 = "011";
	public static final String CODE_010 = "010";
	public static final String CODE_023 = "023";
	public static final String CODE_016 = "016";
	public static final String CODE_017 = "017";
	public static final String CODE_024 = "024";
	public static final String CODE_012 = "012";
	public static final String CODE_025 = "025";
	public static final String CODE_026 = "026";
	public static final String CODE_027 = "027";

}
