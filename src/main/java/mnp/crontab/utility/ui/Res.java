/*
 * Shared static string settings; the loader sets three to empty, leaving ResAbsPath null.
 */
package mnp.crontab.utility.ui;

public class Res
{
	public static String ApplContext,ReqURL,ResAbsPath,PathDir2UploadFile;
	static
	{
		try
		{
			ApplContext="";
			ReqURL="";

			PathDir2UploadFile="";
		}
		catch(java.lang.Exception e)
		{
		}
	}
}
