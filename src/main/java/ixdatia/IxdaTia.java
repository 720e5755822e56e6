/*
 * Contract for any source that returns one temperature-and-humidity measurement.
 */
package ixdatia;

public interface IxdaTia {
    MedicionIxdaTia obtenerValores();
}
