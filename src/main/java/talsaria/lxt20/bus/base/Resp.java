package talsaria.lxt20.bus.base;

/**
 * A business-side answer to a submit; CbipSubmitResp takes it and reads nothing from it.
 */
public class Resp {
}
