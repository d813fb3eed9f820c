// Stand-in for Firebase: no backend, so nothing is ever delivered.
package com.google.firebase.database;

/** The data at a node. No data is ever delivered, so no instance is ever made. */
public abstract class DataSnapshot {

    public abstract <T> T getValue(Class<T> valueType);
}
