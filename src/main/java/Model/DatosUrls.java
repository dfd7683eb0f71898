package Model;

// Una foto del feed: su URL y su nombre
public class DatosUrls {

	private String URL;
	private String Name;

	/**
	 * Both values are stored as given; null is not checked.
	 */
	public DatosUrls(String URL, String Name) {
		this.URL = URL;
		this.Name = Name;
	}

	public String getURL() {
		return URL;
	}

	public String getName() {
		return Name;
	}
}
