package com.ralrevik.user.base;

/**
 * Name and phone number of a contact picked from the address book.
 */
public class PhoneSelectResult {

	private String contactsName;
	private String contactsPhone;

	public String getContactsName() {
		return contactsName;
	}

	public void setContactsName(String contactsName) {
		this.contactsName = contactsName;
	}

	public String getContactsPhone() {
		return contactsPhone;
	}

	public void setContactsPhone(String contactsPhone) {
		this.contactsPhone = contactsPhone;
	}
}
