package com.cyvotia.app151983.error;

/**
 * Base class for the app's checked exceptions. Other throwables may be
 * wrapped with the sub-class {@link WrappedException}.
 */
public class BaseException extends Exception 
{
	
	
	public BaseException()
	{
		super();
	}
	
	public BaseException(Throwable t)
	{
		super(t);
	}

}
