// Stand-in for the host platform.
package kd.bos.form.control;

public class Image extends Control {
	public String url;

	public Image(String key) { super(key); }
	public void setUrl(String url) { this.url = url; }
}
