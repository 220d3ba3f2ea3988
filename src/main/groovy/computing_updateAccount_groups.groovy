/*
 * Sets the account's groups in freeipa, then in computing, both keyed by UDBAccount.uid.
 */
import org.slf4j.LoggerFactory

logger = LoggerFactory.getLogger('script/computing_updateAccount.groovy')

openidm.update('system/freeipa/account/' + UDBAccount.uid, null, ["groups": groups])

execution.setVariable('UDBAccount', UDBAccount)

try {
    return openidm.update('system/computing/account/' + UDBAccount.uid, null, ["groups": groups])
} catch (Exception e) {
    // Only a computing failure is caught and logged instead of thrown.
    return logger.error('ERROR {}', e.getMessage())
}
