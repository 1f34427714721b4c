package com.ixmevo.eproducts.sibleybirds.data.codec;

import java.util.Base64;

/**
 * Turns an image stored as Base64 text in the database back into its bytes.
 */
public class ImageDecoder
{
	public static byte[] decode(String text) throws DecodeException
	{
		if (text == null || text.length() == 0)
		{
			throw new DecodeException("No image data");
		}
		try
		{
			return Base64.getMimeDecoder().decode(text);
		}
		catch (IllegalArgumentException e)
		{
			throw new DecodeException(e.getMessage());
		}
	}
}
