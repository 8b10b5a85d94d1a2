/*
 * Stand-in for the phone's contact book (the contacts provider, which Robolectric lacks): contacts with
 * their numbers, kept in memory. Device registers it when it starts; a contact pick is answered with the
 * URI that add() returns. Answers the queries a contacts reader makes: a contact by its URI (id, name,
 * has-phone-number), and the numbers of a contact through Phone.CONTENT_URI with "contact_id = <id>".
 */
package com.ralrevik.device;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Contacts;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PhoneBook extends ContentProvider {
  private final List<String> names = new ArrayList<>();
  private final List<List<String>> numbers = new ArrayList<>();

  /** Adds a contact with its numbers; returns its URI, as the contacts app hands back a pick. */
  public synchronized Uri add(String name, String... phones) {
    names.add(name);
    numbers.add(Arrays.asList(phones));
    return ContentUris.withAppendedId(Contacts.CONTENT_URI, names.size());
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
    if (uri.equals(Phone.CONTENT_URI)) {
      MatrixCursor phones = new MatrixCursor(new String[] {Phone.CONTACT_ID, Phone.NUMBER});
      String prefix = Phone.CONTACT_ID + " = ";
      if (selection != null && selection.startsWith(prefix)) {
        int id = Integer.parseInt(selection.substring(prefix.length()).trim());
        if (id >= 1 && id <= names.size()) {
          for (String number : numbers.get(id - 1)) {
            phones.addRow(new Object[] {id, number});
          }
        }
      }
      return phones;
    }
    MatrixCursor contact = new MatrixCursor(new String[] {Contacts._ID, Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER});
    long id = ContentUris.parseId(uri);
    if (id >= 1 && id <= names.size()) {
      contact.addRow(new Object[] {id, names.get((int) id - 1), numbers.get((int) id - 1).isEmpty() ? 0 : 1});
    }
    return contact;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] args) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] args) {
    return 0;
  }
}
