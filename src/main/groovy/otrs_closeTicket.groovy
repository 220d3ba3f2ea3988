/*
 * Adds an article built from ticket_subject and ticket_message to the given OTRS ticket on behalf
 * of the validator's mail, then sets that ticket's state to "pending auto close+" and closes the
 * connection. Any exception along the way is logged as a warning instead of propagating, so the
 * script returns the logger result rather than failing.
 */
import fr.in2p3.commons.usersupport.OtrsArticle
import fr.in2p3.commons.usersupport.OtrsConnection
import org.slf4j.LoggerFactory

logger = LoggerFactory.getLogger("script/otrs_closeTicket.groovy")

try {
    logger.debug("getting OTRS connection at: " + ccservices.otrs.url)

    otrsConnection = new OtrsConnection(ccservices.otrs.url)
    Otrs_mail = validatorUser.mail

    logger.debug("adding article to " + ticket + " on behalf of " + Otrs_mail)
    article = new OtrsArticle()
    article.setSubject(ticket_subject)
    article.setBody(ticket_message)
    otrsConnection.createArticleFor(article, Otrs_mail, ticket)

    logger.info("solving ticket " + ticket + " on behalf of " + Otrs_mail)
    otrsConnection.setTicketStateFor(Otrs_mail, ticket, "pending auto close+")

    return  otrsConnection.close()
} catch (Exception e) {
    return logger.warn("could not close OTRS ticket: " + e.getMessage())
}
