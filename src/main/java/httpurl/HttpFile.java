/*
 * Backend base address, to which callers append a path such as writing.
 */
package httpurl;

public class HttpFile {
	public static String head = "http://localhost:8080/";
	/** The write-an-article page. */
	public static String writing = "writing";
}
