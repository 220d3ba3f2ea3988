// Ensures a groups list holding 'antares' also holds 'km3net', never adding it twice.
if (groups.contains('antares') && !groups.contains('km3net')) {
    groups.add('km3net')
}
execution.setVariable("groups", groups)
