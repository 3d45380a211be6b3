// Stand-in for com.google.firebase:firebase-inappmessaging (not served by the registry): the
// message a click listener is handed.
package com.google.firebase.inappmessaging.model;

public abstract class InAppMessage {
}
