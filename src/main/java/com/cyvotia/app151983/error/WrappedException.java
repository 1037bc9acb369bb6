package com.cyvotia.app151983.error;

/**
 * Exception that wraps another Throwable.
 */
public final class WrappedException extends BaseException 
{
	
	public WrappedException()
	{
		super();
	}
	
	/**
	 * Simple constructor
	 * @param wrappedException the Throwable that is being wrapped
	 */
	public WrappedException(Throwable wrappedException) 
	{
		super(wrappedException);
	}
	

}
