/*
 * A mutable holder for one account's properties, with a private field and a plain getter/setter
 * pair for each; no setter checks its value, so a field stays null or false until it is set.
 */
package jp.co.cyrera.account.client.core;

/**
 * The signed-in account, as the account service reports it.
 */
public class Account {

	private String cyreraId;
	private String uniqueId;
	private String name;
	private String email;
	private String language;
	/**
	 * Kept as a plain string such as Asia/Tokyo; nothing here checks that it names a real time
	 * zone.
	 */
	private String timezoneId;
	/**
	 * Primitive booleans start as false, so an account whose setters were never called reads as
	 * unverified and isUseMfa gives false.
	 */
	private boolean verified;
	private boolean useMfa;

	public String getCyreraId() {
		return cyreraId;
	}

	public void setCyreraId(String cyreraId) {
		this.cyreraId = cyreraId;
	}

	public String getUniqueId() {
		return uniqueId;
	}

	public void setUniqueId(String uniqueId) {
		this.uniqueId = uniqueId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getTimezoneId() {
		return timezoneId;
	}

	public void setTimezoneId(String timezoneId) {
		this.timezoneId = timezoneId;
	}

	public boolean isVerified() {
		return verified;
	}

	public void setVerified(boolean verified) {
		this.verified = verified;
	}

	public boolean isUseMfa() {
		return useMfa;
	}

	public void setUseMfa(boolean useMfa) {
		this.useMfa = useMfa;
	}

}
