// Stores the starting user's id, the custom ccservices config and the local hostname as process
// variables.
execution.setVariable('startUserId', openidmcontext.parent.authorization.id.getObject())
// lookup map
def ccservices = openidm.read("config/custom/ccservices")
execution.setVariable('ccservices', ccservices)

execution.setVariable('hostname', InetAddress.getLocalHost().getHostName())
