/*
 * Each model's parse must read a ¤-separated line, ending in a trailing ¤, into values whose
 * toString gives back the same line character for character.
 */
package vendas.model;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

/**
 * The ¤ text form: toString writes a line that parse reads back into the same values.
 */
class TextoTest {

    @Test
    void parseLeOQueToStringEscreve() {
        assertEquals("3¤Loja¤", Canal.parse("3¤Loja¤").toString());
        assertEquals("1¤P1¤X1¤12.5¤2.0¤1.5¤4.25¤7¤", CanalProduto.parse("1¤P1¤X1¤12.5¤2.0¤1.5¤4.25¤7¤").toString());
        assertEquals("1¤10¤2¤A vista¤0.5¤30¤", Condicao.parse("1¤10¤2¤A vista¤0.5¤30¤").toString());
        assertEquals("4¤P1¤2.5¤1.5¤", CondicaoComissao.parse("4¤P1¤2.5¤1.5¤").toString());
        assertEquals("4¤P1¤10¤2.5¤", CondicaoDesconto.parse("4¤P1¤10¤2.5¤").toString());
        assertEquals("2¤5¤", CondicaoForma.parse("2¤5¤").toString());
        assertEquals("2¤30¤", CondicaoPrazo.parse("2¤30¤").toString());
        assertEquals("7¤S01¤", CondicaoSetor.parse("7¤S01¤").toString());
        assertEquals("6¤60¤2¤Boleto¤", Forma.parse("6¤60¤2¤Boleto¤").toString());

        // Fields map by position: in the Condicao line, the third field is canal and the fifth
        // rentabilidade.
        Condicao condicao = Condicao.parse("1¤10¤2¤A vista¤0.5¤30¤");
        assertEquals(2, condicao.canal);
        assertEquals(0.5, condicao.rentabilidade);
    }

    @Test
    void campoVazio() {
        // Nothing between separators is read as an empty description, not null.
        assertEquals("", Canal.parse("3¤¤").descricao);
    }

    @Test
    void linhaComCamposDeMenos() {
        // Two fields where the CanalProduto line above carries eight make parse fail with an index
        // error instead of leaving fields unset.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> CanalProduto.parse("1¤P1¤"));
    }
}
