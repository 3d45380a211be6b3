// Stand-in for com.google.firebase:firebase-inappmessaging (not served by the registry): the
// action of a clicked message.
package com.google.firebase.inappmessaging.model;

public class Action {
}
