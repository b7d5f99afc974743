// Stand-in for Google Play services' com.google.android.gms.plus.model.people.Person, with its
// Name and Image.
package com.google.android.gms.plus.model.people;

/**
 * A class here; in Google Play services, Person is an interface.
 */
public class Person
{
	public static class Name
	{
		private final String givenName;

		Name(String givenName)
		{
			this.givenName = givenName;
		}

		public String getGivenName()
		{
			return givenName;
		}
	}

	public static class Image
	{
		private final String url;

		Image(String url)
		{
			this.url = url;
		}

		public String getUrl()
		{
			return url;
		}
	}

	private final Name name;
	private final Image image;

	public Person(String givenName, String imageUrl)
	{
		name = new Name(givenName);
		image = new Image(imageUrl);
	}

	public Name getName()
	{
		return name;
	}

	public Image getImage()
	{
		return image;
	}
}
