package com.zenteno.framwork.base;

import com.zenteno.pengyouwan.app.PYWApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * A failed request (thrown by the Api calls), and the crash log writer used by CrashHandler.
 */
public class AppException extends Exception
{

	private static final long serialVersionUID = 1L;

	/** Name of the crash log, in the app's external files directory. */
	public static final String ERROR_LOG_NAME = "error.log";

	public AppException(Throwable cause)
	{
		super(cause);
	}

	/**
	 * Appends one crash report (one line) to the error log.
	 */
	public static void saveErrorLog(String errorLog)
	{
		File file = new File(PYWApplication.getAppContext().getExternalFilesDir(null), ERROR_LOG_NAME);
		FileWriter writer = null;
		try
		{
			// Opened in append mode and closed on each call, so reports accumulate and the file
			// keeps growing.
			writer = new FileWriter(file, true);
			// A multi-line errorLog spans several lines of the file.
			writer.write(errorLog + "\n");
		}
		catch (IOException e)
		{
			// A failed write is only printed; that report is lost.
			e.printStackTrace();
		}
		finally
		{
			if (writer != null)
			{
				try
				{
					writer.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
	}
}
