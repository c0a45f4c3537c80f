/*
 * Car models, each tied to an integer code; the codes run from 0 to 7 in declaration order.
 */
package app.vehicle.model

enum class CarModel(val code: Int) {
    OTHER(0x0000),
    X3_OLD(0x0001),
    ENTERPRISE_M1N(0x0002),
    ESSENTIAL(0x0003),
    ESSENTIAL_AI(0x0004),
    BEAST(0x0005),
    FC_PRO(0x0006),
    X5(0x0007);

    companion object
}
