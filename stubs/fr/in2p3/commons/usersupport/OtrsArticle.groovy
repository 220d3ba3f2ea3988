/*
 * Stand-in for the ticket server's client library, which no registry serves: an article of a
 * ticket, with the subject and body that otrs_closeTicket sets.
 */
package fr.in2p3.commons.usersupport

class OtrsArticle {
    String subject
    String body
}
