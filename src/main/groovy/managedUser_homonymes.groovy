// Runs the `homonyme` query on managed users by `givenName` and `sn`, storing matches as
// `homonymes`.
readHomoParams = ['_queryId' : 'homonyme', 
        'givenName' : givenName, 
        'sn' : sn ]
		
homonymes = openidm.query('managed/user', readHomoParams).result

execution.setVariable('homonymes', homonymes)
