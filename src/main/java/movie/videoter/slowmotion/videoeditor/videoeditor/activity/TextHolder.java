/*
 * Holds one string, which can be read back through getValue but not changed.
 */
package movie.videoter.slowmotion.videoeditor.videoeditor.activity;

public class TextHolder {
    private String value;

    public TextHolder(String value, int viewType) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
