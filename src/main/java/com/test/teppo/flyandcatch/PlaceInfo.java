/*
 * Mutable holder for a place's title, description and vector of URIs, used as one list item.
 */
package com.test.teppo.flyandcatch;

import java.util.Vector;

public class PlaceInfo
{
	private String title;
	private String description;
	private Vector uris;

	public PlaceInfo()
	{
		title       = "";
		description = "";
		// New places start with empty text and an empty vector that begins with capacity 2 and
		// grows by 2.
		uris        = new Vector(2, 2);
	}

	public String getTitle()
	{
		return title;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	/**
	 * The caller's vector is stored as is, so later changes through either reference are shared.
	 */
	public void setUris(Vector uris)
	{
		this.uris = uris;
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public Vector getUris()
	{
		return uris;
	}
}
