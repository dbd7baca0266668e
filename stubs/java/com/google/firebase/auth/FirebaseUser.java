// Stand-in for firebase-auth's FirebaseUser (com.google.firebase.auth), which no registry here
// serves. Written from the app's calls only (PrefManager keeps one): the signed-in user, of which
// the stand-in FirebaseAuth never has one.
package com.google.firebase.auth;

public abstract class FirebaseUser {
}
