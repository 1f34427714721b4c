package com.ixmevo.eproducts.sibleybirds.data.codec;

/**
 * Thrown when a stored image text cannot be decoded.
 */
public class DecodeException extends Exception
{
	public DecodeException(String message)
	{
		super(message);
	}
}
