package net;

import java.io.Serializable;

/**
 * Base of every Api result: ok is set by the parser when the server answered cr == 0.
 */
public class BaseResult implements Serializable
{

	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to false, so a result the parser never marked reads as failed.
	 */
	private boolean ok;

	public void setOk(boolean ok)
	{
		this.ok = ok;
	}

	public boolean isSuccess()
	{
		return ok;
	}
}
