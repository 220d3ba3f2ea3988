/*
 * Stand-in for the ticket server's client library, which no registry serves. The url names a
 * folder in which each ticket is one file named by its number; articles and state changes are
 * appended to that file.
 */
package fr.in2p3.commons.usersupport

class OtrsConnection {
    private final File folder

    OtrsConnection(String url) {
        folder = new File(url)
        if (!folder.isDirectory()) throw new IOException("no ticket folder at " + url)
    }

    private File ticketFile(ticket) {
        def file = new File(folder, String.valueOf(ticket))
        if (!file.isFile()) throw new IOException("no ticket " + ticket + " in " + folder)
        file
    }

    void createArticleFor(OtrsArticle article, mail, ticket) {
        ticketFile(ticket) << "From: ${mail}\nSubject: ${article.subject}\n\n${article.body}\n\n"
    }

    void setTicketStateFor(mail, ticket, String state) {
        ticketFile(ticket) << "State: ${state} (set by ${mail})\n\n"
    }

    void close() {}
}
