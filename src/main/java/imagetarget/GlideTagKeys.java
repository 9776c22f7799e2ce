package imagetarget;

/** The view-tag key under which an image request marks the ImageView it loads into. */
public class GlideTagKeys {
	private static int tagId;

	public static void setTagId(int id) {
		tagId = id;
	}

	public static int getTagId() {
		return tagId;
	}
}
