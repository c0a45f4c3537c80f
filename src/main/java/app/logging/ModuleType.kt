package app.logging

/**
 * Each label starts the log file name; INSTALLATION_PROCESS, for example, writes to IP-<day>.txt.
 */
enum class ModuleType(val label: String){

    ACCOUNT_MANAGEMENT("AM"),
    WORK_MANAGEMENT("WM"),
    VERIFICATION_PROCESS("VP"),
    INSTALLATION_PROCESS("IP"),
    CONFIGURATION_PROCESS("CP"),
    SUMMARY_PRICING("SP")

}
