// Split the comma-separated group string, ignoring whitespace
group_list = groups.replaceAll("\\s", "").tokenize(",")
// Replaces the groups variable, so later steps receive a list.
return execution.setVariable("groups", group_list)
